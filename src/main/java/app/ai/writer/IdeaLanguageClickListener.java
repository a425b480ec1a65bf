/*
 * Handles a pick from the idea form's language dropdown: stores the entry, toggles the free-text
 * language box for Other, and logs the choice.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class IdeaLanguageClickListener implements AdapterView.OnItemClickListener {
    public final IdeaFragment ideaFragment;

    public IdeaLanguageClickListener(IdeaFragment ideaFragment) {
        this.ideaFragment = ideaFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ideaFragment.language = ideaFragment.languages.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), ideaFragment.language, ideaFragment.languageDropdown,  false);
        // Case is ignored here; after an Other pick the language is blanked, so the write click
        // must read the typed box, and the event below is logged with an empty language.
        if (ideaFragment.language.toLowerCase().equals("other")) {
            ideaFragment.language = "";
            ideaFragment.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            ideaFragment.otherLanguageLayout.setVisibility(View.GONE);
        }
        Analytics.logEvent(0L,"", "", TextHelper.appendAndBuild(ideaFragment.language,TextHelper.newBuilder("event_app_select_language_")));

    }
}
