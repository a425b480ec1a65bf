/*
 * Collects a goal, age, height, eating preferences and an output language, and turns them into one
 * meal-planning prompt sent to the result screen. onCreateView fills the goal from the constructor
 * or from the host activity after recreation, relabels the host's shared write button and loads
 * the quota. Each press of the button runs onClick, which requires every field and gates
 * non-premium users on plan and quota. It then calls openResult, which logs the prompt and starts
 * AIResultActivity with it.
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

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AIResultActivity;

import java.util.ArrayList;

import adapter.OptionAdapter;
import app.ai.base.BaseFragment;
import model.OptionItem;
import analytics.Analytics;
import billing.PlanInfo;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import text.TextHelper;

public class MealPlannerFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public PrefsHelper session;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    /**
     * Only goalInput is prefilled; the other three start empty and are required in onClick.
     */
    public TextInputEditText goalInput, ageInput, heightInput, preferencesInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public ArrayList<OptionItem> languageItems;
    public OptionAdapter languageAdapter;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;

    /**
     * Sent as the "type" extra to the result screen.
     */
    public int typeId = 0;
    public String goal = "";
    public String age = "";
    public String height = "";
    public String preferences = "";
    public String language = "";

    /**
     * A value of 0 both triggers loading in onCreateView and, for non-premium users, sends onClick
     * to the plans page.
     */
    public int quota = 0;
    public boolean valid = true;

    public PremiumStatus userInfo;
    public PlanInfo plan;

    /**
     * Leaves userInfo null until onCreateView takes the create screen's values; onClick reads
     * userInfo.isPremium.
     */
    public MealPlannerFragment() {
    }

    /**
     * The first argument fills the goal field. After recreation, the host's topic takes that role.
     */
    public MealPlannerFragment(String goal, int type, PremiumStatus userInfo, PlanInfo plan) {
        this.goal = goal;
        this.typeId = type;
        this.userInfo = userInfo;
        this.plan = plan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be hosted by AICreateActivity, or the cast below fails. This branch
        // runs whenever userInfo is null.
        if (userInfo == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            goal = host.topic;
            typeId = host.type;
            userInfo = host.dataHolder;
            plan = host.contentHolder;
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_ai_meal_planner, container, false);
        session = new PrefsHelper(getActivity());

        // Views owned by the host activity
        toolbar = getActivity().findViewById(R.id.toolbar);
        // The activity's own button is shared with any other fragment shown there, and it is
        // pointed at this fragment below.
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout goalLayout = rootView.findViewById(R.id.tilGoal);
        goalInput = rootView.findViewById(R.id.eTextGoal);
        TextInputLayout ageLayout = rootView.findViewById(R.id.tilAge);
        ageInput = rootView.findViewById(R.id.eTextAge);
        TextInputLayout heightLayout = rootView.findViewById(R.id.tilHeight);
        heightInput = rootView.findViewById(R.id.eTextHeight);
        TextInputLayout preferencesLayout = rootView.findViewById(R.id.tilPreferences);
        preferencesInput = rootView.findViewById(R.id.eTextPreferences);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        writeButton.setOnClickListener(this);
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeButton.setVisibility(View.VISIBLE);

        TextHelper.setInputText(TextHelper.newBuilder(""), goal, goalInput);
        // Relabels the shared button for this form, after making it visible.
        writeButton.setText(TextHelper.newBuilder("").append(getResources().getString(R.string.label_plan_my_meal)).toString());
        languageDropdown.setDropDownBackgroundDrawable(
                new ColorDrawable(
                        ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)
                )
        );

        // Same quota source as the other forms: the stored preference without a plan, the plan's
        // message count with one. It is loaded only while quota is still 0.
        if(plan == null){
            if(quota == 0){
                quota = session.getQuota();
            }
        } else {
            if(quota == 0){
                quota = plan.messageCount;
            }
        }

        /*
         *
         * Language configuration
         *
         * */

        String[] languageOptions = getResources().getStringArray(R.array.ai_create_section_language_list);

        // One OptionItem per language entry. Entry 0 must exist, because the next lines read it as
        // the default.
        languageItems = new ArrayList<OptionItem>();
        for (int i = 0; i < languageOptions.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageOptions[i];
            languageItems.add(item);
        }

        // The listener receives this fragment and so can reach its public fields.
        languageDropdown.setOnItemClickListener(new MealPlanLanguageListener(this));

        language = languageItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown, false);

        if (languageItems != null && languageItems.size() > 0) {
            if (languageDropdown.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languageItems);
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
            goal = TextHelper.textOf(goalInput);
            age = TextHelper.textOf(ageInput);
            height = TextHelper.textOf(heightInput);
            preferences = TextHelper.textOf(preferencesInput);

            // Cleared on each press. Each of the four text checks below can set it false on its
            // own, so all empty fields show errors together.
            valid = true;
            if (goal.length() == 0) {
                goalInput.setError("Please enter your goal for meal planner");
                valid = false;
            }

            if (age.length() == 0) {
                ageInput.setError("Please enter your age for meal planner");
                valid = false;
            }

            if (height.length() == 0) {
                heightInput.setError("Please enter your height for meal planner");
                valid = false;
            }

            if (preferences.length() == 0) {
                preferencesInput.setError("Please enter your preferences for meal planner");
                valid = false;
            }

            // While "other language" is visible, its text replaces the dropdown choice. If it is
            // blank, language becomes empty, and the check below then blocks submission and flags
            // languageLayout too.
            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }

            if (language.length() == 0) {
                valid = false;
                languageLayout.setError("Please select at least one");
            }


            // Non-premium, no plan: quota 0 opens the plans page and returns, any other quota
            // continues. Non-premium with a plan returns in both cases, opening plans only at
            // quota 0.
            if (valid) {
                // Non-premium users continue only without a plan and with quota left
                if (!userInfo.isPremium) {
                    if (plan == null) {
                        if (quota == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                            return;
                        }
                    } else {
                        if (quota == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        }
                        return;
                    }

                }


                openResult();

            }
        }
    }

    /**
     * For example, age 30, height 170, goal "lose weight", preferences vegetarian and language
     * English give "Plan Meals for me, my Age is 30 , Height is 170 and Goal is to lose weight and
     * Eating preferences is vegetarian , also suggest …" and it ends with "same detected language
     * English".
     */
    public final void openResult() {
        String msg = TextHelper.newBuilder("Plan Meals for me, my Age is ").append(age).append(" , Height is ").append(height).append(" and Goal is to ").append(goal).append(" and Eating preferences is ").append(preferences).append(" , also suggest me how many calories and protein I should be consuming. & auto detect the goal language & write in the same detected language ").append(language).toString();
        // Logs the full prompt with a "message :- " prefix under the write-for-me event name.
        Analytics.logEvent(0L, TextHelper.concat("message :- ", msg), "", "event_app_create_ai_write_for_me_pressed");

        // The extras carry the prompt as "msg", the type id as "type" and the goal as "subject".
        Intent intent = new Intent(getActivity(), AIResultActivity.class);

        intent.putExtra("msg", msg);
        intent.putExtra("type", typeId);
        intent.putExtra("subject", goal);

        Analytics.launchActivity(getActivity(), intent, false, true);
    }
}
