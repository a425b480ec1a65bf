/*
 * Builds the form that asks the AI writer for a four-week workout plan: fitness goal, gender,
 * weight and height text fields, plus a language dropdown with a free-text field for a custom
 * language. onCreateView fills the form from the constructor arguments or from the host
 * AICreateActivity, prefills sample body details, relabels the host's write button and takes it
 * over. Picking a language goes through WorkoutLanguageSelectListener, which writes language and
 * shows or hides the custom field. Pressing the button runs onClick, which validates all fields
 * and then opens the result screen or the plans screen, depending on premium status and userType.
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

import app.ai.base.BaseFragment;
import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AIResultActivity;
import analytics.Analytics;
import text.TextHelper;
import app.ai.ui.ColorUtils;
import prefs.PrefsHelper;
import adapter.OptionAdapter;
import billing.PlanInfo;
import premium.PremiumStatus;
import model.OptionItem;

import java.util.ArrayList;

public class AiWorkoutFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;

    public PrefsHelper sessionHelper;

    public Toolbar toolbar;
    public AppCompatButton writeButton;

    public TextInputEditText goalInput, genderInput, weightInput, heightInput;

    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;
    public OptionAdapter languageAdapter;
    public ArrayList<OptionItem> languageItems;

    public int contentType = 0;

    /**
     * The goal comes from the constructor or the host's topic. The other three strings start with
     * example values that are shown in the fields and can be edited.
     */
    public String goal = "";
    public String gender = "Male";
    public String weight = "68 kg";
    public String height = "5 feet 8 inch";
    public String language = "";

    /**
     * Stays 0 until onCreateView fills it in. When the user is not premium, a value of 0 sends the
     * button press to the plans screen.
     */
    public int userType = 0;
    public boolean inputValid = true;

    public PremiumStatus subscription;
    /**
     * A null subscription shows that the system recreated the fragment with the no-argument
     * constructor. A null savedState means userType comes from stored preferences.
     */
    public PlanInfo savedState;
    public AiWorkoutFragment() {
    }
    public AiWorkoutFragment(String goal, int contentType, PremiumStatus subscription, PlanInfo savedState) {
        this.goal = goal;
        this.contentType = contentType;
        this.subscription = subscription;
        this.savedState = savedState;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (subscription == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            goal = host.topic;
            contentType = host.type;
            subscription = host.dataHolder;
            savedState = host.contentHolder;
        }

        rootView = inflater.inflate(R.layout.frag_ai_workout, container, false);

        sessionHelper = new PrefsHelper(getActivity());

        // The toolbar and write button belong to the host activity, so they are looked up there
        // rather than in rootView.
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout goalLayout = rootView.findViewById(R.id.tilFitnessGoal);
        goalInput = rootView.findViewById(R.id.eTextFitnessGoal);
        TextInputLayout genderLayout = rootView.findViewById(R.id.tilGender);
        genderInput = rootView.findViewById(R.id.eTextGender);
        TextInputLayout weightLayout = rootView.findViewById(R.id.tilWeight);
        weightInput = rootView.findViewById(R.id.eTextWeight);
        TextInputLayout heightLayout = rootView.findViewById(R.id.tilHeight);
        heightInput = rootView.findViewById(R.id.eTextHeight);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        // Replaces any listener an earlier form fragment set on the shared button, so presses now
        // reach this fragment's onClick.
        writeButton.setOnClickListener(this);

        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeButton.setVisibility(View.VISIBLE);

        // Puts the goal and the three default body values into their fields. onClick reads them
        // back, so whatever the user leaves there is what gets sent.
        TextHelper.setInputText(TextHelper.newBuilder(""), goal, goalInput);
        TextHelper.setInputText(TextHelper.newBuilder(""), gender, genderInput);
        TextHelper.setInputText(TextHelper.newBuilder(""), weight, weightInput);
        TextHelper.setInputText(TextHelper.newBuilder(""), height, heightInput);
        // The shared button gets a workout-specific label, because the host button is also used by
        // other forms.
        writeButton.setText(TextHelper.newBuilder("").append(getResources().getString(R.string.label_plan_my_workout)).toString());

        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // userType is filled only while it is still 0. It comes from the stored user type, or from
        // the saved plan's messageCount when one exists.
        if(savedState == null) {
            if(userType == 0)
                userType = sessionHelper.getUserType();
        }
        else {
            if(userType == 0)
                userType = savedState.messageCount;
        }


        String[] languageList = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageItems = new ArrayList<>();
        for (int i = 0; i < languageList.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageList[i];
            languageItems.add(item);
        }

        languageDropdown.setOnItemClickListener(new WorkoutLanguageSelectListener(this));

        // The language array must have at least one entry, because get(0) runs before the size
        // check. Its first entry becomes the preselected language.
        language = languageItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown, false);
        if (languageItems != null && languageItems.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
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
        switch (v.getId()) {
            case R.id.btnWriteForMe:
                // All four text fields are read on every press, so an emptied default field is
                // caught by the checks below.
                goal = TextHelper.textOf(goalInput);
                gender = TextHelper.textOf(genderInput);
                weight = TextHelper.textOf(weightInput);
                height = TextHelper.textOf(heightInput);

                inputValid = true;

                if (goal.length() == 0) {
                    goalInput.setError("Please provide fitness goal details");
                    inputValid = false;
                }

                if (gender.length() == 0) {
                    genderInput.setError("Please provide your gender");
                    inputValid = false;
                }

                if (weight.length() == 0) {
                    weightInput.setError("Please provide your weight details");
                    inputValid = false;
                }

                if (height.length() == 0) {
                    heightInput.setError("Please provide your height details");
                    inputValid = false;
                }

                // The custom language replaces the dropdown choice while its field is visible. If
                // it is left empty, language is "" and the check below marks the input invalid.
                if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                    language = TextHelper.textOf(otherLanguageInput);
                    if(language.length() == 0)
                        otherLanguageInput.setError("Please enter other language here");
                }

                if (language.length() == 0) {
                    languageLayout.setError("Please select at least one");
                    inputValid = false;
                }

                // Premium users always reach the result screen. Otherwise savedState and userType
                // decide between the result and plans screens.
                if (inputValid) {
                    // Non-premium users of type 0 are sent to the plans screen instead
                    if(subscription.isPremium)
                        openResultActivity();
                    else {
                        // Without a saved plan, a non-premium user with a non-zero userType still
                        // reaches the result screen.
                        if(savedState == null) {
                            if (userType == 0)
                                openPlans("event_app_create_ai_write_for_me_premium_redirection");
                            else
                                openResultActivity();
                        }
                        else {
                            if (userType == 0)
                                openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        }
                    }

                }
                break;
            default:
                break;
        }
    }


    public final void openResultActivity() {

        // The prompt joins goal, gender, weight and height into fixed wording that asks for a
        // table with at least 3-4 workouts per week. The chosen language is added at the very end.
        // With the defaults, the middle reads "my gender is Male &  weight is 68 kg &  height is 5
        // feet 8 inch".
        String message = TextHelper.newBuilder("Create a personalized 4-week workout plan tailored to my fitness goals of ")
                .append(goal)
                .append(" & my gender is ")
                .append(gender)
                .append(" &  weight is ")
                .append(weight)
                .append(" &  height is ")
                .append(height)
                .append(" & add in tabular form & ")
                .append(" Each week should consist of at least 3-4 workouts, with details on sets, reps, and intensity ")
                .append(" & auto detect the key points language & write in the same detected language ")
                .append(language)
                .toString();

        Analytics.logEvent(0,
                TextHelper.concat("message :- ", message), "",
                "event_app_create_ai_write_for_me_pressed");

        // The result screen receives the prompt as "msg", the content type as "type" and the raw
        // goal text as "subject".
        Intent resultIntent = new Intent(getActivity(), AIResultActivity.class);
        resultIntent.putExtra("msg", message);
        resultIntent.putExtra("type", contentType);
        resultIntent.putExtra("subject", goal);
        Analytics.launchActivity(getActivity(), resultIntent, false, true);
    }

}
