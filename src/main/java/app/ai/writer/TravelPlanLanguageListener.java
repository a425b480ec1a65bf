/*
 * Turns a language pick in the travel plan form into TravelPlanFragment's language value. It also
 * updates the text of languageInput and the visibility of the free-text field, then logs a
 * selection event.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Dropdown listener for TravelPlanFragment that stores the picked language and shows or hides the
 * free-text field for "other".
 */
public class TravelPlanLanguageListener implements AdapterView.OnItemClickListener {
    /**
     * Its languageOptions, languageInput and otherLanguageLayout are used on every click, so they
     * must be set before the first one.
     */
    public final TravelPlanFragment owner;

    public TravelPlanLanguageListener(TravelPlanFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.languageOptions, which must be the list backing the dropdown
        // adapter.
        owner.language = owner.languageOptions.get(position).name;
        // show selected item in the dropdown
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.language, owner.languageInput, false);

        // Case-insensitive; language is cleared first, so the event below is built from the empty
        // value.
        if (owner.language.toLowerCase().equals("other")) {
            owner.language = "";
            owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            // Only visibility changes here; any text already typed in the hidden field stays in
            // it.
            owner.otherLanguageLayout.setVisibility(View.GONE);
        }
        // log event
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.language,
                TextHelper.newBuilder("event_app_select_language_")));
    }
}
