/*
 * Copies the tapped type from AcademicWriterFragment.typeItems into typeValue and shows it in
 * typeDropdown. It toggles otherTypeLayout for the "other" entry and logs one event per tap.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;

import text.TextHelper;

public class AcademicWriterTypeListener implements AdapterView.OnItemClickListener {
    /**
     * The listener keeps no state of its own; everything it changes lives on this fragment.
     */
    public final AcademicWriterFragment owner;

    public AcademicWriterTypeListener(AcademicWriterFragment frag) {
        owner = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.typeItems, so that list must line up with the dropdown's rows.
        owner.typeValue = owner.typeItems.get(position).name;
        // The dropdown keeps the picked label even when typeValue is blanked below.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.typeValue, owner.typeDropdown, false);
        // Any case of "other" blanks typeValue and shows the free-text field. The event is logged
        // after this reset, so "other" logs an empty value.
        if (owner.typeValue.toLowerCase().equals("other")) {
            owner.typeValue = "";
            owner.otherTypeLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherTypeLayout.setVisibility(View.GONE);
        }
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.typeValue, TextHelper.newBuilder("event_app_select_structure_")));
    }
}
