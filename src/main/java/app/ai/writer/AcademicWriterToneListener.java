/*
 * Each tap runs in a fixed order: store the name, show it in the dropdown, toggle otherToneLayout,
 * then log. The fragment's fields are written directly, so its tone views and items must be in
 * place before the first tap.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Tone picker for AcademicWriterFragment. It writes owner.toneValue, and position indexes
 * owner.toneItems in adapter order.
 */
public class AcademicWriterToneListener implements AdapterView.OnItemClickListener {

    public final AcademicWriterFragment owner;
    public AcademicWriterToneListener(AcademicWriterFragment frag) {
        owner = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null name would throw at the toLowerCase below.
        owner.toneValue = owner.toneItems.get(position).name;
        // The dropdown shows the tapped label even when it is "Other" and toneValue is about to be
        // cleared.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.toneValue, owner.toneDropdown,false);
        // "Other" in any case clears toneValue and shows the free-text field. The event is then
        // logged with an empty suffix.
        if (owner.toneValue.toLowerCase().equals("other")) {
            owner.toneValue = "";
            owner.otherToneLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherToneLayout.setVisibility(View.GONE);
        }
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.toneValue,TextHelper.newBuilder("event_app_select_tone_")));
    }
}
