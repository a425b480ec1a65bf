/*
 * Handles a pick in the proposal form's language dropdown. It stores the picked name on the owning
 * AiProposalFragment and shows it in the dropdown. It then shows or hides the free-text language
 * field and logs an event named after the choice.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class ProposalLanguageSelectListener implements AdapterView.OnItemClickListener {
    public final AiProposalFragment owner;

    public ProposalLanguageSelectListener(AiProposalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.languages, the same list the dropdown's adapter was built on.
        owner.language = owner.languages.get(position).name;
        // show selected item in the dropdown
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.language, owner.languageDropdown, false);

        // An "other" pick, in any letter case, empties language so onClick must read the
        // now-visible free-text field; the logged event is then built from that empty value.
        if (owner.language.toLowerCase().equals("other")) {
            owner.language = "";
            owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLanguageLayout.setVisibility(View.GONE);
        }
        // log event
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.language,
                TextHelper.newBuilder("event_app_select_language_")));
    }
}
