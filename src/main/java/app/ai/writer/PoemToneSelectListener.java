/*
 * Handles a pick in the poem form's tone dropdown: the clicked position selects a name from the
 * owner's toneItems, shown in toneDropdown and stored in tone. Choosing "Other", in any letter
 * case, empties the value and shows otherToneLayout; any other pick hides it.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class PoemToneSelectListener implements AdapterView.OnItemClickListener {
    public final AiPoemFragment owner;

    public PoemToneSelectListener(AiPoemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        owner.tone = owner.toneItems.get(i).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""),
                owner.tone, owner.toneDropdown, false);

        if (owner.tone.toLowerCase().equals("other")) {
            owner.tone = "";
            owner.otherToneLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherToneLayout.setVisibility(View.GONE);
        }

        // Logged after the "Other" check, so an "Other" pick logs the bare prefix
        // "event_app_select_tone_".
        Analytics.logEvent(0L, "",
                "",
                TextHelper.appendAndBuild(owner.tone, TextHelper.newBuilder("event_app_select_tone_")));
    }
}
