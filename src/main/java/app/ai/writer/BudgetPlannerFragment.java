/*
 * Shows a form for asking the AI to plan a budget and, when the host screen's shared write button
 * is pressed, checks the inputs and opens the result screen with a built prompt. onCreateView
 * fills the fields from the constructor or the host activity, reads a saved count into savedType
 * and loads the language list; BudgetLanguageClickListener writes the chosen language back into
 * the public fields. onClick copies the inputs into fields, validates them, applies the premium
 * gate and calls openBudgetResult, which reads those same fields, so it must run after them.
 */
package app.ai.writer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.ai.base.BaseFragment;
import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AIResultActivity;

import adapter.OptionAdapter;
import analytics.Analytics;
import billing.PlanInfo;
import premium.PremiumStatus;
import model.OptionItem;
import prefs.PrefsHelper;
import text.TextHelper;

import java.util.ArrayList;

public class BudgetPlannerFragment extends BaseFragment implements View.OnClickListener {
    public AppCompatButton writeButton;
    public int type = 0;
    /**
     * Count taken once from stored credits or the restored plan; onClick compares it with zero to
     * decide whether a non-premium user may continue.
     */
    public int savedType = 0;
    public String budgetFor = "";
    public String income = "";
    public String expenses = "";
    public String keyPoints = "";
    /**
     * Holds the dropdown choice, blanked for Other until onClick reads the typed language.
     */
    public String language = "";

    public PrefsHelper preferences;
    public OptionAdapter languageAdapter;
    public Toolbar toolbar;
    /**
     * Reset to true at each click and cleared by any failing check.
     */
    public boolean isValid = true;
    public View rootView;

    public PremiumStatus subscription;
    public PlanInfo restoredState;

    public TextInputEditText forInput;
    public TextInputEditText incomeInput;
    public TextInputEditText expensesInput;
    public TextInputLayout keyPointsLayout;
    public TextInputEditText keyPointsInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;

    public ArrayList<OptionItem> languages;

    public BudgetPlannerFragment() {

    }

    /**
     * A null sb makes onCreateView take its values from the host, so passing null here has the
     * same effect as the empty constructor.
     */
    public BudgetPlannerFragment(String budgetFor, int type, PremiumStatus sb, PlanInfo ap) {
        this.budgetFor = budgetFor;
        this.type = type;
        subscription = sb;
        restoredState = ap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (subscription == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            budgetFor = host.topic;
            type = host.type;
            subscription = host.dataHolder;
            restoredState = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_budget_planner, container, false);
        preferences = new PrefsHelper(getActivity());

        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);
        TextInputLayout forLayout = rootView.findViewById(R.id.tilBudgetFor);
        forInput = rootView.findViewById(R.id.eTextBudgetFor);
        TextInputLayout incomeLayout = rootView.findViewById(R.id.tilIncome);
        incomeInput = rootView.findViewById(R.id.eTextIncome);
        TextInputLayout expensesLayout = rootView.findViewById(R.id.tilExpenses);
        expensesInput = rootView.findViewById(R.id.eTextExpenses);
        keyPointsLayout = rootView.findViewById(R.id.tilKeyPoints);
        keyPointsInput = rootView.findViewById(R.id.eTextKeyPoints);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        // Registering here replaces any earlier listener on the shared button, so the form whose
        // view was built last handles the click.
        writeButton.setOnClickListener(this);

        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeButton.setVisibility(View.VISIBLE);

        TextHelper.setInputText(TextHelper.newBuilder(""), budgetFor, forInput);
        keyPointsLayout.setHint("Key Points(Optional)");
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        // savedType only fills while still zero: without a restored plan it comes from stored
        // credits, else from the plan's message count; a later view rebuild keeps a nonzero value
        // already held.
        if (restoredState == null) {
            if (savedType == 0) {
                savedType = preferences.getCredits();
            }
        } else {
            if (savedType == 0) {
                savedType = restoredState.messageCount;
            }
        }
        String[] arr;
        arr = getResources().getStringArray(R.array.ai_create_section_language_list);
        languages = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            OptionItem optionItem = new OptionItem();
            optionItem.name = arr[i];
            languages.add(optionItem);
        }
        languageDropdown.setOnItemClickListener(new BudgetLanguageClickListener(this));

        // The first resource entry is the default language, so the array needs at least one entry
        // before this get.
        language = languages.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown, false);
        if (languages != null && languages.size() > 0) {
            // A new adapter is set when the dropdown has none; otherwise the kept adapter is
            // refreshed.
            if (languageDropdown.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languages);
                languageDropdown.setAdapter(languageAdapter);
            } else {
                languageDropdown.invalidate();
                languageAdapter.notifyDataSetChanged();
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnWriteForMe) {
            budgetFor = TextHelper.textOf(forInput);
            income = TextHelper.textOf(incomeInput);
            expenses = TextHelper.textOf(expensesInput);
            keyPoints = TextHelper.textOf(keyPointsInput);

            // Every check runs before the result is used, so several fields can show errors from
            // one click.
            isValid = true;
            if (income.length() == 0) {
                incomeInput.setError("Please provide income for budget planning");
                isValid = false;
            }
            if (expenses.length() == 0) {
                expensesInput.setError("Please provide expenses for budget planning");
                isValid = false;
            }
            // When Other is chosen, the typed box replaces the language; if it is empty, both that
            // box and the dropdown get an error, since the next check fails too.
            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }
            if (language.length() == 0) {
                languageLayout.setError("Please select at least one");
                isValid = false;
            }
            if (isValid) {
                // Without premium, a zero count sends the user to the plans screen
                if (!subscription.isPremium) {
                    // A non-premium user goes on only when no plan was restored and savedType is
                    // nonzero; with a restored plan and a nonzero count the click ends here with
                    // no message.
                    if (restoredState != null && savedType != 0) {
                        return;
                    }
                    if (savedType == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                }
                openBudgetResult();
            }
        }
    }

    public final void openBudgetResult() {
        StringBuilder builder;
        // With no subject the prompt skips it, e.g. income 5000, expenses 3000 and language
        // English give Create a budget with income of 5000 & expenses 3000 & keep the language
        // English.
        if (budgetFor.length() == 0) {
            builder = new StringBuilder().append("Create a budget with income of ");
        } else {
            builder = TextHelper.newBuilder("Create a budget ").append(budgetFor).append(" & with income of ");
        }
        builder.append(income).append(" & expenses ").append(expenses);
        // Key points are optional and only mentioned when given
        if (keyPoints.length() != 0) {
            builder.append(" & key points are ").append(keyPoints);
        }
        String msg = builder.append(" & keep the language ").append(language).toString();
        // The full prompt is logged as the event message before the screen opens.
        Analytics.logEvent(0L,msg, "", "event_app_create_ai_write_for_me_pressed");

        // The result screen gets the prompt, the form type and the key points as its subject
        // extra.
        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("type", type);
        intent.putExtra("subject", keyPoints);
        Analytics.launchActivity(getActivity(), intent, false, true);
    }


}
