/*
 * Handles a tap in the legal document form's language dropdown. The row's name goes into
 * fragment.language and onto the selector, an "other" pick swaps in the free-text layout, and an
 * analytics event is named from the result.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class LegalDocLanguageListener implements AdapterView.OnItemClickListener {

    /**
     * The form whose public language fields this listener writes; fixed at construction.
     */
    public final LegalDocFragment fragment;

    public LegalDocLanguageListener(LegalDocFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Position i indexes languageOptions, so the adapter must keep the same order. The event is
     * built after the reset, so choosing "other" logs with an empty language while the dropdown
     * still shows "other".
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.language = fragment.languageOptions.get(i).name;
        // A fresh empty builder is passed to setDropdownText on every tap.
        StringBuilder message = TextHelper.newBuilder("");
        TextHelper.setDropdownText(message, fragment.language, fragment.languageSelector, false);

        // "other" clears the choice and shows the free-text field instead
        if (fragment.language.toLowerCase().equals("other")) {
            fragment.language = "";
            fragment.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.otherLanguageLayout.setVisibility(View.GONE);
        }

        // Example: a pick named "English" gives event_app_select_language_English, while an
        // "other" pick gives only the prefix.
        String event = TextHelper.appendAndBuild(fragment.language, TextHelper.newBuilder("event_app_select_language_"));
        Analytics.logEvent(0L, "", "", event);
    }
}
