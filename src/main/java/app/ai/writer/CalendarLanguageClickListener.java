/*
 * Handles a pick in CalendarFragment's language dropdown: it stores the chosen name in the
 * fragment, shows it in the dropdown, toggles the free-text language field and logs the choice as
 * an analytics event.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class CalendarLanguageClickListener implements AdapterView.OnItemClickListener {

    public final CalendarFragment fragment;

    public CalendarLanguageClickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i indexes languageItems, the same list the adapter was built from.
        fragment.language = fragment.languageItems.get(i).name;
        StringBuilder message = TextHelper.newBuilder("");
        TextHelper.setDropdownText(message, fragment.language, fragment.languageDropdown, false);

        // "other" clears the choice and shows the free-text field instead
        if (fragment.language.toLowerCase().equals("other")) {
            fragment.language = "";
            fragment.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.otherLanguageLayout.setVisibility(View.GONE);
        }

        // Built after the "other" check, so picking other logs the event with an empty language.
        String event = TextHelper.appendAndBuild(fragment.language, TextHelper.newBuilder("event_app_select_language_"));
        Analytics.logEvent(0L, "", "", event);
    }
}
