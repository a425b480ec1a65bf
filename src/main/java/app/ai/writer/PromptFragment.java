/*
 * Builds a prompt-generation request from a single subject field and an output language, and sends
 * it to the result screen. onCreateView takes the subject from the constructor or from the host
 * activity after recreation, sets the field hint and loads the quota. It also points the host's
 * shared write button at this fragment. onClick requires the subject and a language, gates
 * non-premium users on plan and quota, and then openResult logs the prompt and starts
 * AIResultActivity.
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

public class PromptFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public PrefsHelper session;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    public TextInputLayout promptLayout;
    public TextInputEditText promptInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public ArrayList<OptionItem> languageItems;
    public OptionAdapter languageAdapter;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;

    /**
     * Passed on as the "type" extra.
     */
    public int typeId = 0;
    /**
     * Prefilled into promptInput and sent as the "subject" extra.
     */
    public String subject = "";
    public String language = "";

    public int quota = 0;
    public boolean valid = true;

    public PremiumStatus userInfo;
    public PlanInfo plan;

    /**
     * Leaves userInfo null until onCreateView takes the create screen's values; onClick reads
     * userInfo.isPremium.
     */
    public PromptFragment() {
    }

    /**
     * A non-null userInfo here makes onCreateView skip reading the host activity.
     */
    public PromptFragment(String subject, int type, PremiumStatus userInfo, PlanInfo plan) {
        this.subject = subject;
        this.typeId = type;
        this.userInfo = userInfo;
        this.plan = plan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires an AICreateActivity host; otherwise the cast below fails.
        if (userInfo == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            subject = host.topic;
            typeId = host.type;
            userInfo = host.dataHolder;
            plan = host.contentHolder;
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_ai_prompt, container, false);
        session = new PrefsHelper(getActivity());

        // Views owned by the host activity
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);

        promptLayout = rootView.findViewById(R.id.tilPromptFor);
        promptInput = rootView.findViewById(R.id.eTextPromptFor);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        // Replaces any earlier listener on the activity's shared button, so this fragment now
        // handles its presses.
        writeButton.setOnClickListener(this);
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeButton.setVisibility(View.VISIBLE);

        TextHelper.setInputText(TextHelper.newBuilder(""), subject, promptInput);
        promptLayout.setHint("Create Prompt For");
        languageDropdown.setDropDownBackgroundDrawable(
                new ColorDrawable(
                        ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)
                )
        );

        // Stored quota without a plan, otherwise the plan's message count, loaded only while quota
        // is 0.
        if(plan == null){
            if(quota == 0){
                quota = session.getQuota();
            }
        }else {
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

        languageItems = new ArrayList<OptionItem>();
        for (int i = 0; i < languageOptions.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageOptions[i];
            languageItems.add(item);
        }

        languageDropdown.setOnItemClickListener(new PromptLanguageListener(this));

        // Entry 0 of the language array is the default, so the array must not be empty.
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
            subject = TextHelper.textOf(promptInput);

            valid = true;
            // An empty subject flags the field and blocks submission, and the language check still
            // runs.
            if (subject.length() == 0) {
                promptInput.setError("Please provide product name");
                valid = false;
            }

            // A visible but blank "other language" field empties language, so the following check
            // fails and both fields show errors.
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

    public final void openResult() {
        // For example, subject "cover letters" with language English gives "create a prompts for
        // cover letters & add some variation in prompts & … & keep language English".
        String msg = TextHelper.newBuilder("create a prompts for ").append(subject).append(" & add some variation in prompts & create brackets where user input details needs to be added has context menu & keep language ").append(language).toString();
        Analytics.logEvent(0L, TextHelper.concat("message :- ", msg), "", "event_app_create_ai_write_for_me_pressed");

        Intent intent = new Intent(getActivity(), AIResultActivity.class);

        intent.putExtra("msg", msg);
        intent.putExtra("type", typeId);
        intent.putExtra("subject", subject);

        // Starts AIResultActivity with the prompt, the type id and the subject as extras.
        Analytics.launchActivity(getActivity(), intent, false, true);
    }
}
