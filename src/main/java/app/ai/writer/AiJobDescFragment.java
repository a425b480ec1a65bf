/*
 * Collects a job-description request on the create screen and sends it to the result screen as one
 * prompt string. onCreateView inflates the form, prefills the job field with the given topic,
 * fills the output-language dropdown from a string-array resource and takes over the host
 * activity's shared write button. JobLanguageSelectListener writes later picks back into the
 * public language field. On click, onClick reads the job and optional key-points text, checks the
 * job and language, gates non-premium users on defaultIndex and calls submitRequest to build, log
 * and launch the prompt.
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

import adapter.OptionAdapter;
import analytics.Analytics;
import app.ai.base.BaseFragment;
import app.ai.ui.ColorUtils;
import model.OptionItem;
import billing.PlanInfo;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import text.TextHelper;

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AIResultActivity;

import java.util.ArrayList;

public class AiJobDescFragment extends BaseFragment implements View.OnClickListener {
    public int type = 0;
    public PrefsHelper prefs;
    public View rootView;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    public TextInputLayout keyPointsLayout;
    public TextInputEditText keyPointsEdit, jobDescEdit;

    /**
     * jobTitle is prefilled from the topic and, on click, replaced by the job field's text; it is
     * the only required text input, while keyPoints may stay empty.
     */
    public String jobTitle = "";
    public String keyPoints = "";
    public String language = "";
    public TextInputLayout languageLayout, otherLanguageLayout;
    public TextInputEditText otherLanguageEdit;
    public AutoCompleteTextView languageSelect;
    /**
     * Gate for non-premium users, seeded in onCreateView; zero redirects to the plans screen
     * instead of submitting.
     */
    public int defaultIndex = 0;
    public boolean valid = true;
    public PremiumStatus user;
    public PlanInfo config;
    public ArrayList<OptionItem> options;
    public OptionAdapter adapter;

    /**
     * The system uses this constructor when it recreates the fragment; onCreateView then takes the
     * create screen's values.
     */
    public AiJobDescFragment() {
    }

    public AiJobDescFragment(String subject, int type, PremiumStatus user, PlanInfo config) {
        this.jobTitle = subject;
        this.type = type;
        this.user = user;
        this.config = config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (user == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            jobTitle = host.topic;
            type = host.type;
            user = host.dataHolder;
            config = host.contentHolder;
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_ai_job_desc, container, false);

        prefs = new PrefsHelper(getActivity());

        // Both views belong to the host activity's layout; registering this fragment replaces any
        // click listener an earlier form set on the shared button.
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout topicLayout = rootView.findViewById(R.id.tilJobDesc);
        jobDescEdit = rootView.findViewById(R.id.eTextJobDesc);

        keyPointsLayout = rootView.findViewById(R.id.tilKeyPoints);
        keyPointsEdit = rootView.findViewById(R.id.eTextKeyPoints);

        languageLayout = (TextInputLayout) rootView.findViewById(R.id.tilSelectLanguage);
        languageSelect = (AutoCompleteTextView) rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = (TextInputLayout) rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageEdit = (TextInputEditText) rootView.findViewById(R.id.eTextOtherLanguage);

        writeButton.setOnClickListener(this);

        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());

        writeButton.setVisibility(View.VISIBLE);
        TextHelper.setInputText(TextHelper.newBuilder(""),
                jobTitle, jobDescEdit);

        // The hint marks key points as optional, and onClick never checks that field.
        keyPointsLayout.setHint(getResources().getString(R.string.label_key_points_optional));

        languageSelect.setDropDownBackgroundDrawable(new ColorDrawable(
                ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // Seeded only while still zero: from the plan's message count when plan info exists,
        // otherwise from the saved free uses.
        if (config == null) {
            if (defaultIndex == 0) {
                defaultIndex = prefs.getFreeUses();
            }
        } else {
            if (defaultIndex == 0) {
                defaultIndex = config.messageCount;
            }
        }

        // Options come from the same language array the code form uses; the first entry is
        // selected at once, so an empty array would make get(0) throw.
        String[] optionList = getResources().getStringArray(R.array.ai_create_section_language_list);
        options = new ArrayList<>();
        for (int i = 0; i < optionList.length; i++) {
            OptionItem item = new OptionItem();
            item.name = optionList[i];
            options.add(item);
        }
        languageSelect.setOnItemClickListener(new JobLanguageSelectListener(this));
        language = options.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""),
                language, languageSelect, false);

        if (options != null && options.size() > 0) {
            if (languageSelect.getAdapter() == null) {
                adapter = new OptionAdapter(getActivity(), options);
                languageSelect.setAdapter(adapter);
            } else {
                languageSelect.invalidate();
                adapter.notifyDataSetChanged();
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnWriteForMe:
                keyPoints = TextHelper.textOf(keyPointsEdit);
                jobTitle = TextHelper.textOf(jobDescEdit);

                // Reset on every click; only the job text and the language checks can clear it.
                valid = true;

                if (jobTitle.length() == 0) {
                    jobDescEdit.setError("Please provide job description details");
                    valid = false;
                }

                // When "Other" was picked, the listener emptied language and showed this field, so
                // the typed text becomes the language and leaving it blank fails the check below.
                if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                    language = TextHelper.textOf(otherLanguageEdit);
                    if (language.length() == 0) {
                        otherLanguageEdit.setError("Please enter other language here");
                    }
                }


                if (language.length() == 0) {
                    languageLayout.setError("Please select at least one");
                    valid = false;
                }

                if (valid) {
                    // Non-premium users are checked against their free uses
                    if (!user.isPremium) {
                        if (config != null) {
                            if (defaultIndex != 0) {
                                break;
                            }
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                            break;
                        }
                        // No plan info and a zero count: go to the plans screen instead of
                        // submitting; a nonzero count reaches submitRequest.
                        if (defaultIndex == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                            break;
                        }
                    }
                    submitRequest();
                }
                break;
        }
    }

    /**
     * Builds the prompt in three appends: job "nurse", key points "night shifts" and language
     * "English" give "Write a job description for a nurse & key points are night shifts & keep the
     * output language in English"; an empty keyPoints leaves that part blank. The key-points text,
     * not the job, goes out as the "subject" extra.
     */
    public final void submitRequest() {
        StringBuilder builder = TextHelper.newBuilder("Write a job description for a ").
                append(jobTitle);
        builder.append(" & key points are ").append(keyPoints);
        builder.append(" & keep the output language in ").append(language);
        String message = builder.toString();
        Analytics.logEvent(0L, TextHelper.concat("message :- ", message),
                "",
                "event_app_create_ai_write_for_me_pressed");

        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", message);
        intent.putExtra("type", type);
        intent.putExtra("subject", keyPoints);
        Analytics.launchActivity(getActivity(), intent, false,
                true);
    }
}
