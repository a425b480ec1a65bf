/*
 * Reacts to a tap in the language dropdown of an AiParagraphFragment. It writes the picked name
 * into the fragment's language field, shows that name as the dropdown's text, toggles the
 * free-text language layout and logs a selection event. The listener holds no state of its own:
 * everything it reads and writes lives on the shared fragment. So languageItems, languageDropdown
 * and otherLanguageLayout must be built before any tap arrives.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class ParagraphLanguageListener implements AdapterView.OnItemClickListener {
    /**
     * The fragment whose public fields this listener reads and overwrites; it stays the same for
     * the listener's whole life.
     */
    public final AiParagraphFragment contentFragment;

    public ParagraphLanguageListener(AiParagraphFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes languageItems, so that list must follow the dropdown's item order.
        contentFragment.language = contentFragment.languageItems.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), contentFragment.language, contentFragment.languageDropdown, false);
        // Case-insensitive. The dropdown keeps showing Other while language is cleared and the
        // field for typing one is shown.
        if (contentFragment.language.toLowerCase().equals("other")) {
            contentFragment.language = "";
            contentFragment.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            contentFragment.otherLanguageLayout.setVisibility(View.GONE);
        }
        // For Other only the bare prefix is logged, because the value is already empty.
        Analytics.logEvent(0L,"", "",TextHelper.appendAndBuild(contentFragment.language,TextHelper.newBuilder("event_app_select_language_")));

    }
}
