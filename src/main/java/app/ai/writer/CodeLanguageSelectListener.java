/*
 * Handles a pick in the code form's language dropdown: the clicked position selects a name from
 * the fragment's languageOptions, which is shown and stored in selectedLanguage. Choosing "Other",
 * in any letter case, empties the selection and shows the free-text field that onClick reads
 * instead.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class CodeLanguageSelectListener implements AdapterView.OnItemClickListener {
    public final AiCodeFragment owner;

    public CodeLanguageSelectListener(AiCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        owner.selectedLanguage = owner.languageOptions.get(i).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""),
                owner.selectedLanguage, owner.languageSelect, false);

        if (owner.selectedLanguage.toLowerCase().equals("other")) {
            owner.selectedLanguage = "";
            owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLanguageLayout.setVisibility(View.GONE);
        }

        // The event name is the prefix plus the stored value, so an "Other" pick logs just
        // "event_app_select_language_".
        Analytics.logEvent(0L, "",
                "",
                TextHelper.appendAndBuild(owner.selectedLanguage, TextHelper.newBuilder("event_app_select_language_")));
    }
}
