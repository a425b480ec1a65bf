/*
 * Handles taps in the newsletter form's language dropdown. It writes the row's name into
 * owner.language and languageInput, toggles otherLanguageLayout for an "other" pick and logs an
 * event named from the final language.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class NewsletterLanguageListener implements AdapterView.OnItemClickListener {

    public final NewsletterFragment owner;

    public NewsletterLanguageListener(NewsletterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes owner.languageOptions, the same list NewsletterFragment gives the
        // adapter, so the two stay aligned.
        owner.language = (owner.languageOptions.get(position).name);
        // The dropdown text is set first, so it still reads "Other" after language is cleared
        // below.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.language, owner.languageInput, false);
        // An "other" pick in any letter case leaves language empty and shows the free-text field,
        // which the owner must then read.
        if (owner.language.toLowerCase().equals("other")) {
            owner.language = "";
            owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLanguageLayout.setVisibility(View.GONE);
        }
        // Example: "French" logs event_app_select_language_French, and "other" logs the bare
        // prefix.
        Analytics.logEvent(0, "", "", TextHelper.appendAndBuild(owner.language, TextHelper.newBuilder("event_app_select_language_")));
    }
}
