/*
 * Dropdown listener for WeddingHashtagFragment. It copies the picked language name into the
 * fragment and relabels the dropdown. It shows the other-language box only for "Other", then logs
 * the choice.
 */
package ui.aichat;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Listener for handling Language item clicks.
 */
public class WeddingLanguageItemClickListener implements AdapterView.OnItemClickListener {
    public final WeddingHashtagFragment fragment;

    public WeddingLanguageItemClickListener(WeddingHashtagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes languageItems, so the adapter must show that list in the same order.
        fragment.language = fragment.languageItems.get(position).name;
        // Labelled before the "other" check, so the field still shows the picked entry after
        // language is cleared.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.language, fragment.languageSelect, false);

        if (fragment.language.toLowerCase().equals("other")) {
            // Empty language makes onClick read otherLanguageInput and fail validation until text
            // is typed there.
            fragment.language = "";
            fragment.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.otherLanguageLayout.setVisibility(View.GONE);
        }

        // For "Other" the language is already empty here, so the logged event carries only the
        // prefix.
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(fragment.language,
                TextHelper.newBuilder("event_app_select_language_")));
    }
}
