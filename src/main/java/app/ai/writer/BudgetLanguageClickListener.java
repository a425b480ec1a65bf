/*
 * Copies the tapped dropdown entry into the budget form's language field, shows the free-text
 * language box only when that entry is Other, and logs the choice.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class BudgetLanguageClickListener implements AdapterView.OnItemClickListener {
    public final BudgetPlannerFragment budgetFragment;

    public BudgetLanguageClickListener(BudgetPlannerFragment budgetFragment) {
        this.budgetFragment = budgetFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the fragment's languages list, which matches the order of the
        // adapter built in onCreateView.
        budgetFragment.language = budgetFragment.languages.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), budgetFragment.language, budgetFragment.languageDropdown, false);
        if (budgetFragment.language.toLowerCase().equals("other")) {
            // Clearing the value makes the write click read the typed language instead, while the
            // dropdown still shows Other.
            budgetFragment.language = "";
            budgetFragment.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            budgetFragment.otherLanguageLayout.setVisibility(View.GONE);
        }
        Analytics.logEvent(0L,"", "", TextHelper.appendAndBuild(budgetFragment.language,TextHelper.newBuilder("event_app_select_language_")));

    }
}
