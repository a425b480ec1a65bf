/*
 * Handles a pick in the poem form's language dropdown: the clicked position selects a name from
 * the owner's languageItems, shown in languageDropdown and stored in language. Choosing "Other",
 * in any letter case, empties the value and shows otherLanguageLayout; any other pick hides it.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class PoemLanguageSelectListener implements AdapterView.OnItemClickListener {
    public final AiPoemFragment owner;

    public PoemLanguageSelectListener(AiPoemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        owner.language = owner.languageItems.get(i).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""),
                owner.language, owner.languageDropdown, false);

        if (owner.language.toLowerCase().equals("other")) {
            owner.language = "";
            owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLanguageLayout.setVisibility(View.GONE);
        }

        // Logged after the "Other" check, so an "Other" pick logs the bare prefix
        // "event_app_select_language_".
        Analytics.logEvent(0L, "",
                "",
                TextHelper.appendAndBuild(owner.language, TextHelper.newBuilder("event_app_select_language_")));
    }
}
