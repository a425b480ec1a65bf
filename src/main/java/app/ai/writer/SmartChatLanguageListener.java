/*
 * Handles a pick in the smart chat language dropdown. It stores the picked label as the owner's
 * language, toggles the owner's free-text language field, then logs an analytics event named after
 * the resulting value.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class SmartChatLanguageListener implements AdapterView.OnItemClickListener {
    public final SmartChatFragment owner;

    public SmartChatLanguageListener(SmartChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // position indexes owner.languageItems, so that list must line up with the dropdown
        // adapter's rows; an out-of-range position throws.
        owner.language = owner.languageItems.get(i).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""),
                owner.language, owner.languageDropdown, false);

        if (owner.language.toLowerCase().equals("other")) {
            owner.language = "";
            owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLanguageLayout.setVisibility(View.GONE);
        }

        // This is logged after the reset, so an "Other" pick logs only the prefix.
        Analytics.logEvent(0L, "",
                "",
                TextHelper.appendAndBuild(owner.language, TextHelper.newBuilder("event_app_select_language_")));
    }
}
