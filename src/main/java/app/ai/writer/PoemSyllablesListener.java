/*
 * Handles a pick in the poem form's syllables dropdown: the clicked position selects a name from
 * the owner's syllablesItems, shown in syllablesDropdown and stored in syllables. Choosing
 * "Other", in any letter case, empties the value and shows otherSyllablesLayout; any other pick
 * hides it.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class PoemSyllablesListener implements AdapterView.OnItemClickListener {
    public final AiPoemFragment owner;

    public PoemSyllablesListener(AiPoemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        owner.syllables = owner.syllablesItems.get(i).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""),
                owner.syllables, owner.syllablesDropdown, false);

        if (owner.syllables.toLowerCase().equals("other")) {
            owner.syllables = "";
            owner.otherSyllablesLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherSyllablesLayout.setVisibility(View.GONE);
        }

        // Logged after the "Other" check, so an "Other" pick logs the bare prefix
        // "event_app_select_syllables_".
        Analytics.logEvent(0L, "",
                "",
                TextHelper.appendAndBuild(owner.syllables, TextHelper.newBuilder("event_app_select_syllables_")));
    }
}
