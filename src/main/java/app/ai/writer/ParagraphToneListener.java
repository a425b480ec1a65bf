/*
 * Turns a tone pick in an AiParagraphFragment dropdown into fragment state. The item at the tapped
 * position supplies the tone name, which is echoed into toneDropdown. That name is then tested
 * against other to decide whether otherToneLayout shows, and finally logged as an analytics event.
 * Nothing is kept here, so toneItems, toneDropdown and otherToneLayout on the fragment must be
 * ready before the first click.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Dropdown handler for AiParagraphFragment. It stores the chosen tone and shows the free-text field
 * only for "other".
 */
public class ParagraphToneListener implements AdapterView.OnItemClickListener {

    /**
     * The fragment whose tone fields are read and written; it is set once and never replaced.
     */
    public final AiParagraphFragment fragment;

    public ParagraphToneListener(AiParagraphFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes toneItems directly, so the adapter must list items in the same order,
        // unfiltered.
        fragment.tone = fragment.toneItems.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.tone, fragment.toneDropdown, false);

        // The match ignores case. The dropdown keeps showing the label set above, and only the
        // stored value is cleared, so the form's empty check forces a typed tone.
        if (fragment.tone.toLowerCase().equals("other")) {
            fragment.tone = "";
            fragment.otherToneLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.otherToneLayout.setVisibility(View.GONE);
        }
        // For "other" the stored tone is already "", so the event name is just
        // "event_app_select_tone_".
        Analytics.logEvent(0, "", "", "event_app_select_tone_" + fragment.tone);
    }
}
