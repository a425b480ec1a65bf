/*
 * Keeps AiEbookFragment's language in step with its dropdown. Each pick sets the stored language
 * and the shown text, opens the free-text box only for "Other" and logs an analytics event.
 */
package app.ai.writer2;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Handles language item click events for Ebook fragment (AiEbookFragment).
 */
public class EbookLanguageListener implements AdapterView.OnItemClickListener {

    /**
     * The e-book form written into; fixed at construction.
     */
    public final AiEbookFragment fragment;

    public EbookLanguageListener(AiEbookFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Looks up the label by position in fragment.languageOptions, so the dropdown's adapter must
     * list those same items in the same order.
     */
    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

        fragment.language = fragment.languageOptions.get(position).name;

        TextHelper.setDropdownText(
                TextHelper.newBuilder(""),
                fragment.language,
                fragment.languageDropdown,
                false
        );

        // toLowerCase makes the check case-insensitive, so "Other" and "OTHER" both match.
        if (fragment.language.toLowerCase().equals("other")) {
            // Cleared only after the dropdown shows the label. onClick then reads
            // otherLanguageInput, and the analytics call below receives the empty language.
            fragment.language = "";
            fragment.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            // A named language hides the box again, so switching away from "Other" closes it.
            fragment.otherLanguageLayout.setVisibility(View.GONE);
        }

        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(fragment.language, TextHelper.newBuilder("event_app_select_language_")));
    }
}
