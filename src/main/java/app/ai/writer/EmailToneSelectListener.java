/*
 * Copies each tone pick from an EmailWriteFragment's dropdown into owner.tone and the dropdown
 * text, and swaps to a free-text field when the pick is "other".
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Dropdown listener for EmailWriteFragment that stores the picked tone and shows or hides the free-text
 * field for "other".
 */
public class EmailToneSelectListener implements AdapterView.OnItemClickListener {
    public final EmailWriteFragment owner;

    public EmailToneSelectListener(EmailWriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must index owner.toneOptions in the adapter's row order.
        owner.tone = owner.toneOptions.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.tone, owner.toneInput, false);

        // The test ignores case and runs after the dropdown text is set, so the widget still reads
        // "Other" once tone is emptied.
        if (owner.tone.toLowerCase().equals("other")) {
            owner.tone = "";
            owner.otherToneLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherToneLayout.setVisibility(View.GONE);
        }
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.tone,
                TextHelper.newBuilder("event_app_select_tone_")));
    }
}
