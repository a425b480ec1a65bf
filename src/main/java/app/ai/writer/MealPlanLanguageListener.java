/*
 * Keeps the meal planner's language in step with its dropdown. Each tap stores the row's name,
 * shows it, toggles the other-language field and logs a selection event named from the final
 * value.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Picking "Other" in any letter case clears language and shows the free-text field, so the typed
 * value must be read later. The dropdown still shows the chosen label.
 */
public class MealPlanLanguageListener implements AdapterView.OnItemClickListener {

    public final MealPlannerFragment owner;

    public MealPlanLanguageListener(MealPlannerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.languageItems, so that list must back the dropdown's adapter in
        // the same order.
        owner.language = owner.languageItems.get(position).name;

        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.language, owner.languageDropdown, false);

        if (owner.language.toLowerCase().equals("other")) {
            owner.language = "";
            owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLanguageLayout.setVisibility(View.GONE);
        }

        // Logged after the reset, so an "other" pick sends the bare prefix.
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.language, TextHelper.newBuilder("event_app_select_language_")));

    }
}
