/*
 * Handles a pick in the fragment's language dropdown. It writes the chosen name into the
 * fragment's language field, shows it in the dropdown, shows or hides the free-text field and logs
 * one analytics event.
 */
package ui.aichat;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class RecommendLanguageItemClickListener implements AdapterView.OnItemClickListener {
    public final AiRecommendFragment fragment;

    public RecommendLanguageItemClickListener(AiRecommendFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * "other", in any case, clears the language and shows the free-text field, so onClick then
     * reads the language from that field. The dropdown still shows "other", and the event name
     * ends in the cleared language.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The name comes from the list item at the clicked position, so languageItems must still
        // match the entries shown.
        fragment.language = fragment.languageItems.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.language, fragment.languageDropdown, false);
        if (fragment.language.toLowerCase().equals("other")) {
            fragment.language = "";
            fragment.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else fragment.otherLanguageLayout.setVisibility(View.GONE);
        // Picking "English" logs event_app_select_language_English, while "Other" logs
        // event_app_select_language_ with nothing after it.
        Analytics.logEvent(0, "", "", TextHelper.appendAndBuild(fragment.language, TextHelper.newBuilder("event_app_select_language_")));
    }
}
