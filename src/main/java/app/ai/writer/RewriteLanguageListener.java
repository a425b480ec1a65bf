/*
 * Applies a language pick in a RewriteFragment. The row at position in languageItems supplies the
 * name, which is stored as language and shown in languageSelectAutoComplete. The other test then
 * decides whether otherLanguageInputLayout is visible, and each tap ends with an analytics event
 * named from the final language. The fragment must have built those fields before the dropdown can
 * fire.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class RewriteLanguageListener implements AdapterView.OnItemClickListener {
    public final RewriteFragment owner;

    public RewriteLanguageListener(RewriteFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Called when a language is picked on a RewriteFragment.
        owner.language = owner.languageItems.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.language, owner.languageSelectAutoComplete, false);

        // An "other" choice clears the language and shows the free-text field, which then has to
        // supply the value. The dropdown itself still shows the "other" label.
        if (owner.language.toLowerCase().equals("other")) {
            owner.language = "";
            owner.otherLanguageInputLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLanguageInputLayout.setVisibility(View.GONE);
        }
        // This runs after the branch, so an "other" choice is logged with the already cleared
        // language.
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.language, TextHelper.newBuilder("event_app_select_language_")));

    }
}
