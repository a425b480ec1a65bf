/*
 * Collects a request for facts on one topic, with a single language dropdown, and opens
 * AIResultActivity with the built prompt. onCreateView takes topic, mode, subscription and plan
 * from the constructor or, after a system rebuild, from the host AICreateActivity. It also
 * attaches the host's write button to this fragment and loads a credit count. onClick rereads the
 * topic and language, marks empty inputs, applies the premium and credit gate, and then calls
 * submitFactRequest. submitFactRequest logs the prompt and starts the result screen itself instead
 * of going through openAiResult.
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

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AIResultActivity;

import java.util.ArrayList;

import adapter.OptionAdapter;
import analytics.Analytics;
import app.ai.base.BaseFragment;
import app.ai.ui.ColorUtils;
import model.OptionItem;
import prefs.PrefsHelper;
import billing.PlanInfo;
import premium.PremiumStatus;
import text.TextHelper;

public class FactWriteFragment extends BaseFragment implements View.OnClickListener {
    public View rootView;
    public PrefsHelper userSession;
    public Toolbar toolbar;
    public AppCompatButton writeForMeButton;
    public TextInputEditText topicEditText, otherLanguageEditText;
    public TextInputLayout otherLanguageInputLayout, languageInputLayout;
    public AutoCompleteTextView languageSelectAutoComplete;
    public ArrayList<OptionItem> languageItems;
    public OptionAdapter languageAdapter;

    /**
     * mode is not used for the title here; it is only sent to the result screen as the type extra.
     */
    public int mode = 0, userCredits = 0;
    public String topic = "", language = "";
    public boolean valid = true;

    /**
     * Set only by the four-argument constructor, so null tells onCreateView to read values from
     * the host.
     */
    public PremiumStatus subscription;
    public PlanInfo plan;

    public FactWriteFragment() {
    }

    /**
     * These values are kept only in fields, not in the arguments. An instance rebuilt through the
     * empty constructor takes them from the create screen in onCreateView.
     */
    public FactWriteFragment(String topic, int mode, PremiumStatus subscription, PlanInfo plan) {
        this.topic = topic;
        this.mode = mode;
        this.subscription = subscription;
        this.plan = plan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (subscription == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            // These reads need the host to be an AICreateActivity; the cast above fails for any
            // other activity.
            topic = host.topic;
            mode = host.type;
            subscription = host.dataHolder;
            plan = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_fact, container, false);

        userSession = new PrefsHelper(getActivity());

        toolbar = getActivity().findViewById(R.id.toolbar);
        // The button is looked up in the activity, not in rootView, so registering this fragment
        // as its listener takes over clicks from any fragment shown before.
        writeForMeButton = getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout topicInputLayout = rootView.findViewById(R.id.tilTopicFact);
        topicEditText = rootView.findViewById(R.id.eTextTopicFact);
        languageInputLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageSelectAutoComplete = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageInputLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageEditText = rootView.findViewById(R.id.eTextOtherLanguage);

        writeForMeButton.setOnClickListener(this);

        // The title is always the general create label, whatever the mode.
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeForMeButton.setVisibility(View.VISIBLE);

        TextHelper.setInputText(TextHelper.newBuilder(""), topic, topicEditText);

        languageSelectAutoComplete.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // The count comes from the plan's messageCount when a plan exists, and from stored prefs
        // otherwise. It is filled only while still 0, so a nonzero count kept from an earlier
        // onCreateView is not refreshed.
        if (this.plan == null){
            if (userCredits == 0){
                userCredits = userSession.getCredits();
            }
        } else {
            if (userCredits == 0){
                userCredits = this.plan.messageCount;
            }
        }

        //region Languages to select drop down here
        String[] section_language_list = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageItems = new ArrayList<>();
        for (int i = 0; i < section_language_list.length; i++) {
            OptionItem item = new OptionItem();
            item.name = section_language_list[i];
            languageItems.add(item);
        }

        languageSelectAutoComplete.setOnItemClickListener(new FactLanguageListener(this));
        // Preselects the first language so the value is set before any click; the array needs at
        // least one entry, or get(0) throws.
        language = languageItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageSelectAutoComplete, false);

        if (languageItems != null && languageItems.size() > 0) {
            if (languageSelectAutoComplete.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languageItems);
                languageSelectAutoComplete.setAdapter(languageAdapter);
            } else {
                languageSelectAutoComplete.invalidate();
                languageAdapter.notifyDataSetChanged();
            }
        }
        //endregion

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The fragment is registered only on the write button, and this id check still keeps any
        // other view from running the form.
        if (v.getId() == R.id.btnWriteForMe) {
            //region Inputs here
            topic = TextHelper.textOf(topicEditText);

            valid = true;
            if (topic.length() == 0) {
                topicEditText.setError("Please provide product name");
                valid = false;
            }

            // While the other-language field is shown, its text replaces the picked language. If
            // it is blank, this field gets an error and the empty-language check below then clears
            // valid, so both fields are marked and nothing is sent.
            if (otherLanguageInputLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageEditText);
                if (language.length() == 0) {
                    otherLanguageEditText.setError("Please enter other language here");
                }
            }

            // Runs after the override so it judges the final language, whether picked or typed.
            if (language.length() == 0) {
                languageInputLayout.setError("Please select at least one");
                valid = false;
            }
            //endregion

            if (valid) {
                // Non-premium users without credits are sent to the plans screen
                if (!subscription.isPremium) {
                    // Premium users skip this block. Without a plan, a count of 0 opens the plans
                    // screen and any other count submits; with a plan, every path here returns
                    // before submit.
                    if (plan == null) {
                        if (userCredits == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                            return;
                        }
                    } else {
                        if (userCredits != 0) {
                            return;
                        }
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                }
                submitFactRequest();
            }
        }
    }

    public final void submitFactRequest() {
        // Example: topic "Coral reefs" and language "English" give "Write facts on Coral reefs &
        // add statistics to support facts wherever required & keep language English".
        String message = TextHelper.newBuilder("Write facts on ").append(topic)
                .append(" & add statistics to support facts wherever required & keep language ")
                .append(language).toString();

        // Logs the full prompt, prefixed with "message :- ", before the result screen starts.
        Analytics.logEvent(0, TextHelper.concat("message :- ", message), "", "event_app_create_ai_write_for_me_pressed");

        // The result screen receives the prompt as "msg", the mode as "type" and the topic as
        // "subject"; a reader of these extras must use the same keys.
        Intent data = new Intent(getActivity(), AIResultActivity.class);
        data.putExtra("msg", message);
        data.putExtra("type", mode);
        data.putExtra("subject", topic);
        Analytics.launchActivity(getActivity(), data, false, true);
    }

}
