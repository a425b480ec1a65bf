/*
 * Reacts to a pick in the website form's language dropdown. It writes the chosen label into the
 * fragment's language field, puts that label in the dropdown, shows or hides the free-text box and
 * logs the pick to analytics.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Dropdown handler for WebsiteBuilderFragment. It stores the chosen language and shows the
 * free-text field only for "other".
 */
public class WebsiteLanguageListener implements AdapterView.OnItemClickListener {

    /**
     * The form this listener writes into; its languages list, dropdown and other-language box are
     * read on every click.
     */
    public final WebsiteBuilderFragment languageFragment;

    public WebsiteLanguageListener(WebsiteBuilderFragment languageFragment) {
        this.languageFragment = languageFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the languages list directly, so the adapter order must match it with no
        // filtering.
        languageFragment.language = languageFragment.languages.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), languageFragment.language, languageFragment.languageDropdown, false);

        // The match ignores case. The label stays visible while the stored value is cleared, so an
        // empty check later forces a typed language.
        if (languageFragment.language.toLowerCase().equals("other")) {
            languageFragment.language = "";
            languageFragment.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            // Any other pick hides the box again, so choosing "Other" and then a named language
            // closes it.
            languageFragment.otherLanguageLayout.setVisibility(View.GONE);
        }
        // After "other" the value is "", giving the event name "event_app_select_language_".
        Analytics.logEvent(0, "", "", "event_app_select_language_" + languageFragment.language);
    }
}
