/*
 * Builds the form for asking an AI writer to draft a legal document from a document type, optional
 * key points and an output language, then opens the result screen with a generated prompt.
 * onCreateView fills the form from the constructor values or, if those are absent, from the
 * hosting create activity, and loads the credit count. The activity's shared Write button calls
 * onClick, which checks the fields and sends non-premium users to the plans screen when the gate
 * applies. Otherwise launchResult builds the prompt and starts the result activity.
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

public class LegalDocFragment extends BaseFragment implements View.OnClickListener {
    public Toolbar toolbar;
    public TextInputLayout keyPointsLayout;
    public TextInputEditText keyPointsInput;
    public TextInputLayout languageLayout;
    public TextInputEditText docTypeInput;

    public AppCompatButton writeButton;

    public TextInputLayout otherLanguageLayout;
    public AutoCompleteTextView languageSelector;
    public TextInputEditText otherLanguageInput;
    public ArrayList<OptionItem> languageOptions;
    public OptionAdapter languageAdapter;

    public View rootView;

    /**
     * type is passed unchanged to the result screen. subject starts as the topic shown in the
     * document type field and is replaced by the key points text on each click.
     */
    public int type = 0;
    public String subject = "";
    public String docType = "";
    public String language = "";
    /**
     * credits is loaded only while it is 0, so the first onCreateView fills it and a later call on
     * the same instance keeps a nonzero count.
     */
    public int credits = 0;
    /**
     * Reset to true at the start of each click and cleared by any failing check, so errors from an
     * earlier press do not block a later one.
     */
    public boolean inputValid = true;
    public PremiumStatus userState;
    public PrefsHelper usageTracker;
    public PlanInfo planInfo;

    public LegalDocFragment() {
    }

    /**
     * onClick needs userState; after the no-argument constructor onCreateView takes it from the
     * create screen. A null
     * planInfo makes credits come from PrefsHelper.
     */
    public LegalDocFragment(String subject, int type, PremiumStatus userState, PlanInfo planInfo) {
        this.subject = subject;
        this.type = type;
        this.userState = userState;
        this.planInfo = planInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null userState means the four-argument constructor did not supply one, so all four
        // values come from the host, which must be an AICreateActivity for the cast to succeed.
        if (userState == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            subject = host.topic;
            type = host.type;
            userState = host.dataHolder;
            planInfo = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_legal_doc, container, false);
        usageTracker = new PrefsHelper(getActivity());
        // The toolbar and Write button belong to the activity, not to this layout, so any fragment
        // in the same activity shares them, and the fragment that last set itself as listener
        // receives the press.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        writeButton = (AppCompatButton) getActivity().findViewById(R.id.btnWriteForMe);
        TextInputLayout docTypeLayout = (TextInputLayout) rootView.findViewById(R.id.tilDocType);
        docTypeInput = (TextInputEditText) rootView.findViewById(R.id.eTextDocType);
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
        // The incoming topic pre-fills the document type field, not the key points field.
        TextHelper.setInputText(TextHelper.newBuilder(""), subject, docTypeInput);
        keyPointsLayout.setHint(getResources().getString(R.string.label_key_points_optional));
        // With an empty topic both fields get sample text, so pressing Write at once yields
        // "Generate a Employment Contract & key points are Company Name is ABC & Employee name is
        // TOM & keep the output language in " followed by the language.
        if (subject.length() == 0) {
            docTypeInput.setText("Employment Contract");
            keyPointsInput.setText("Company Name is ABC & Employee name is TOM");
        }
        languageSelector.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        // If plan info is present, its messageCount supplies the count; otherwise the stored count
        // from PrefsHelper is used. For example, a messageCount of 5 with credits at 0 gives
        // credits 5.
        if (planInfo == null) {
            if (credits == 0) {
                credits = usageTracker.getCredits();
            }
        } else {
            if (credits == 0) {
                credits = planInfo.messageCount;
            }
        }
        String arr[] = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageOptions = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            OptionItem optionItem = new OptionItem();
            optionItem.name = arr[i];
            languageOptions.add(optionItem);
        }
        // Dropdown selections are handled by a LegalDocLanguageListener that is given this
        // fragment.
        languageSelector.setOnItemClickListener(new LegalDocLanguageListener(this));
        // The first array entry becomes the default language, so a user who never opens the
        // dropdown still passes the language check. The array must hold at least one entry.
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
                // The key points text overwrites subject, so from here on subject is what
                // launchResult puts both in the prompt and in the "subject" extra.
                subject = TextHelper.textOf(keyPointsInput);
                docType = TextHelper.textOf(docTypeInput);
                inputValid = true;
                if (docType.length() == 0) {
                    docTypeInput.setError("Please provide document type");
                    inputValid = false;
                }
                // When the other-language field is showing, its text replaces the dropdown choice.
                // If it is blank, language becomes empty and the check below also marks the input
                // invalid.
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
                        if (planInfo != null) {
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
                    // Reached by premium users, and by non-premium users without plan info whose
                    // credit count is nonzero.
                    launchResult();
                }
                break;
            default:
                break;
        }
    }

    public final void launchResult() {
        // Empty key points still leave the "key points are" clause in the prompt, followed by
        // nothing.
        String question = TextHelper.newBuilder("Generate a ").append(docType).append(" & key points are ").append(subject).append(" & keep the output language in ").append(language).toString();
        Analytics.logEvent(0L, TextHelper.concat("message :- ", question), "", "event_app_create_ai_write_for_me_pressed");
        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", question);
        // The result screen receives the prompt as "msg", the pass-through type, and the key
        // points as "subject".
        intent.putExtra("type", type);
        intent.putExtra("subject", subject);
        Analytics.launchActivity(getActivity(), intent, false, true);
    }
}
