/*
 * Applies a tap in an AiEssayFragment's language dropdown. The row's label becomes
 * owner.selectedLanguage and the acLanguage text, and an "other" row clears it and shows the
 * tilOtherLanguage free-text field.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import text.TextHelper;
import analytics.Analytics;

public class EssayLanguageListener implements AdapterView.OnItemClickListener {
    /**
     * This is the only state. Every result is written into this fragment's fields.
     */
    private final AiEssayFragment owner;


    public EssayLanguageListener(AiEssayFragment ownerArg) {
        owner = ownerArg;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.languageList, so that list must back the language dropdown in
        // the same order.
        owner.selectedLanguage = owner.languageList.get(position).name;
        // Set before the clearing step, so acLanguage keeps showing the tapped label even when
        // selectedLanguage becomes empty.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.selectedLanguage, owner.acLanguage, false);

        // Any casing of "other" clears language, and validation fails until the free-text field
        // supplies it. The event is built from the cleared value.
        if (owner.selectedLanguage.toLowerCase().equals("other")) {
            owner.selectedLanguage = "";
            owner.tilOtherLanguage.setVisibility(View.VISIBLE);
        } else owner.tilOtherLanguage.setVisibility(View.GONE);
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.selectedLanguage, TextHelper.newBuilder("event_app_select_language_")));

    }
}
