/*
 * Writes each tone pick into the owning fragment's public fields and views, then logs a selection
 * event. It works only through the owner's fields, so toneItems, toneDropdown and otherToneLayout
 * must be filled before the first click.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Keeps the smart chat form's tone in step with its dropdown. Picking "Other" empties the tone and
 * shows a free-text field.
 */
public class SmartChatToneListener implements AdapterView.OnItemClickListener {
    /**
     * Set once by the constructor; every click writes into this fragment.
     */
    public final SmartChatFragment owner;

    public SmartChatToneListener(SmartChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // position picks from owner.toneItems, which must line up with the dropdown's rows; an
        // out-of-range position throws.
        owner.tone = owner.toneItems.get(i).name;
        // The dropdown shows the picked label, "Other" included, even though the stored tone is
        // cleared just below.
        TextHelper.setDropdownText(TextHelper.newBuilder(""),
                owner.tone, owner.toneDropdown, false);

        // The match ignores case. The stored tone stays empty while the free-text field is shown.
        if (owner.tone.toLowerCase().equals("other")) {
            owner.tone = "";
            owner.otherToneLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherToneLayout.setVisibility(View.GONE);
        }

        // This reads the value after it is cleared, so "Other" logs only the prefix.
        Analytics.logEvent(0L, "",
                "",
                TextHelper.appendAndBuild(owner.tone, TextHelper.newBuilder("event_app_select_tone_")));
    }
}
