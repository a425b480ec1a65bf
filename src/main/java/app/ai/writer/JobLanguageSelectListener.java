/*
 * Handles a pick in the job form's language dropdown: the clicked position selects a name from the
 * fragment's options, which is shown and stored in language. Choosing "Other", in any letter case,
 * empties the value and shows the free-text field that onClick reads instead.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class JobLanguageSelectListener implements AdapterView.OnItemClickListener {
    public final AiJobDescFragment owner;

    public JobLanguageSelectListener(AiJobDescFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        owner.language = owner.options.get(i).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""),
                owner.language, owner.languageSelect, false);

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
