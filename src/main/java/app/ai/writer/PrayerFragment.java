/*
 * Builds the form for asking an AI writer for a prayer: what the prayer is for, optional key
 * points and an output language. onCreateView takes its starting values from the constructor or,
 * when userState is null, from the hosting create activity. It then pre-fills the purpose field
 * and loads the credit count. onClick is wired to the activity's shared Write button. It checks
 * the fields and the premium and credit gate, then launchResult builds the prompt and opens the
 * result activity.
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

import java.util.ArrayList;

import adapter.OptionAdapter;

import billing.PlanInfo;

import premium.PremiumStatus;

import model.OptionItem;

public class PrayerFragment extends BaseFragment implements View.OnClickListener {
    public Toolbar toolbar;
    public TextInputLayout keyPointsLayout;
    public TextInputEditText keyPointsInput;
    public TextInputLayout languageLayout;
    public TextInputEditText prayerForInput;

    public AppCompatButton writeButton;

    public TextInputLayout otherLanguageLayout;
    public AutoCompleteTextView languageSelector;
    public TextInputEditText otherLanguageInput;
    public ArrayList<OptionItem> languageOptions;
    public OptionAdapter languageAdapter;

    public View rootView;

    /**
     * type only travels to the result screen. prayerFor and keyPoints are read again from the
     * inputs on every click.
     */
    public int type = 0;
    public String prayerFor = "";
    public String keyPoints = "";
    public String language = "";
    /**
     * Filled from the plan or from PrefsHelper only while still 0, so a count already loaded on
     * this instance survives a later onCreateView.
     */
    public int credits = 0;
    /**
     * Set back to true on each press before the checks, and false after any check fails.
     */
    public boolean inputValid = true;
    public PremiumStatus userState;
    public PrefsHelper usageTracker;
    public PlanInfo subscription;

    public PrayerFragment() {
    }

    /**
     * onClick needs userState; after the no-argument constructor onCreateView takes it from the
     * create screen. A null
     * subscription makes credits come from PrefsHelper.
     */
    public PrayerFragment(String prayerFor, int type, PremiumStatus userState, PlanInfo subscription) {
        this.prayerFor = prayerFor;
        this.type = type;
        this.userState = userState;
        this.subscription = subscription;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The constructor is the only place that sets userState, so null means all four values
        // must be read from the host. That host must be an AICreateActivity, or the cast fails.
        if (userState == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            prayerFor = host.topic;
            type = host.type;
            userState = host.dataHolder;
            subscription = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_prayer, container, false);
        usageTracker = new PrefsHelper(getActivity());
        // The toolbar and Write button are looked up in the activity and shared with any other
        // fragment there. Registering this fragment as the button's listener routes the next press
        // here.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        writeButton = (AppCompatButton) getActivity().findViewById(R.id.btnWriteForMe);
        TextInputLayout prayerForLayout = (TextInputLayout) rootView.findViewById(R.id.tilPrayerFor);
        prayerForInput = (TextInputEditText) rootView.findViewById(R.id.eTextPrayerFor);
        keyPointsLayout = (TextInputLayout) rootView.findViewById(R.id.tilKeyPoints);
        keyPointsInput = (TextInputEditText) rootView.findViewById(R.id.eTextKeyPoints);
        languageLayout = (TextInputLayout) rootView.findViewById(R.id.tilSelectLanguage);
        languageSelector = (AutoCompleteTextView) rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = (TextInputLayout) rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = (TextInputEditText) rootView.findViewById(R.id.eTextOtherLanguage);
        writeButton.setOnClickListener(this);
        StringBuilder sb = TextHelper.newBuilder("");
        sb.append(getResources().getString(R.string.label_home_create_ai));
        toolbar.setTitle(sb.toString());
        writeButton.setVisibility(View.VISIBLE);
        TextHelper.setInputText(TextHelper.newBuilder(""), prayerFor, prayerForInput);
        keyPointsLayout.setHint("Key Points(Optional)");
        languageSelector.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        // A present subscription supplies messageCount as the count, and a null one falls back to
        // the value stored by PrefsHelper. For example, a messageCount of 3 with credits at 0
        // gives credits 3.
        if (subscription == null) {
            if (credits == 0) {
                credits = usageTracker.getCredits();
            }
        } else {
            if (credits == 0) {
                credits = subscription.messageCount;
            }
        }
        String arr[] = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageOptions = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            OptionItem optionItem = new OptionItem();
            optionItem.name = arr[i];
            languageOptions.add(optionItem);
        }
        // Dropdown selections are handled by a PrayerLanguageListener that is given this fragment.
        languageSelector.setOnItemClickListener(new PrayerLanguageListener(this));
        // Defaults to the first language in the array, so the language check passes without a
        // dropdown choice. The array must not be empty.
        language = languageOptions.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageSelector, false);
        if (languageOptions != null && languageOptions.size() > 0) {
            if (languageSelector.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languageOptions);
                languageSelector.setAdapter(languageAdapter);
            } else {
                languageSelector.invalidate();
                languageAdapter.notifyDataSetChanged();
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnWriteForMe:
                // Both fields are read fresh on each press, so edits made after an earlier failed
                // attempt are used.
                prayerFor = TextHelper.textOf(prayerForInput);
                keyPoints = TextHelper.textOf(keyPointsInput);
                inputValid = true;
                // Only the purpose is required. Key points may be blank, which changes the prompt
                // shape in launchResult.
                if (prayerFor.length() == 0) {
                    prayerForInput.setError("Please provide details for which you want to generate prayer");
                    inputValid = false;
                }
                // A visible other-language field overrides the dropdown. A blank entry empties
                // language, so the next check marks the input invalid as well.
                if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                    language = TextHelper.textOf(otherLanguageInput);
                    if (language.length() == 0) {
                        otherLanguageInput.setError("Please enter other language here");
                    }
                }
                if (language.length() == 0) {
                    languageLayout.setError("Please select at least one");
                    inputValid = false;
                }
                if (inputValid) {
                    if (!userState.isPremium) {
                        // With plan info a non-premium user never proceeds; without credits the plans screen opens
                        if (subscription != null) {
                            if (credits == 0) {
                                openPlans("event_app_create_ai_write_for_me_premium_redirection");
                            }
                            return;
                        } else {
                            if (credits == 0) {
                                openPlans("event_app_create_ai_write_for_me_premium_redirection");
                                return;
                            }
                        }
                    }
                    // Reached by premium users, and by non-premium users without a subscription
                    // whose credit count is nonzero.
                    launchResult();
                }
                break;
            default:
                break;
        }
    }

    public final void launchResult() {
        String question;
        // Blank key points drop the "key points are" clause. For example, prayerFor "my exams"
        // with no key points and language English gives "Write a Prayer for my exams & keep the
        // language English".
        if (keyPoints.length() == 0) {
            question = TextHelper.newBuilder("Write a Prayer for ").append(prayerFor).append(" & keep the language ").append(language).toString();
        } else {
            question = TextHelper.newBuilder("Write a Prayer for ").append(prayerFor).append(" & key points are ").append(keyPoints).append(" & keep the language ").append(language).toString();
        }
        // The bare prompt is logged under the write-pressed event before the result screen starts.
        Analytics.logEvent(0L, question, "", "event_app_create_ai_write_for_me_pressed");
        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", question);
        intent.putExtra("type", type);
        // The "subject" extra carries the key points, which is empty when none were typed.
        intent.putExtra("subject", keyPoints);
        Analytics.launchActivity(getActivity(), intent, false, true);
    }
}
