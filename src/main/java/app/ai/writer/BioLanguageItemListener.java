package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import text.TextHelper;
import analytics.Analytics;

public class BioLanguageItemListener implements AdapterView.OnItemClickListener {
    private final AiEssayFragment owner;


    public BioLanguageItemListener(AiEssayFragment ownerArg) {
        owner = ownerArg;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.languageItems, so that list must back the language dropdown in
        // the same order.
        owner.language = owner.languageItems.get(position).label;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.language, owner.languageDropdown, false);

        // Any casing of "other" clears language, and validation fails until the free-text field
        // supplies it. The event is built from the cleared value.
        if (owner.language.toLowerCase().equals("other")) {
            owner.language = "";
            owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else owner.otherLanguageLayout.setVisibility(View.GONE);
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.language, TextHelper.newBuilder("event_app_select_language_")));

    }
}
