/*
 * Reacts to a tap in the jokes form's language dropdown. It copies the row's name into
 * owner.language, shows it in the dropdown, toggles the other-language box and logs a selection
 * event. JokesFragment.onClick later reads owner.language or, when the box is visible, the typed
 * text.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Keeps the jokes form's language in step with its dropdown. Picking "Other" empties the
 * language and shows a free-text field.
 */
public class JokesLanguageListener implements AdapterView.OnItemClickListener {
    public final JokesFragment owner;

    public JokesLanguageListener(JokesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i indexes owner.languageItems, the same list JokesFragment hands to the dropdown's
        // adapter, so their order must match.
        owner.language = owner.languageItems.get(i).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""),
                owner.language, owner.languageDropdown, false);

        // The match ignores case. The stored language stays empty while the free-text field is
        // shown.
        if (owner.language.toLowerCase().equals("other")) {
            owner.language = "";
            owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLanguageLayout.setVisibility(View.GONE);
        }

        // This reads the value after it is cleared, so "Other" logs only the prefix.
        Analytics.logEvent(0L, "",
                "",
                TextHelper.appendAndBuild(owner.language, TextHelper.newBuilder("event_app_select_language_")));
    }
}
