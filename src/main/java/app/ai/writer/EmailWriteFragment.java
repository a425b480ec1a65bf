/*
 * Builds a form for an AI-written email or, when the request type is 11, a reply to a pasted
 * email, then turns what was entered into one prompt for the result screen. onCreateView takes its
 * starting values from the constructor or, when the fragment is recreated without them, from the
 * host create activity. It then finds the views, fills three dropdowns from string arrays with
 * their first item preselected, and works out planType. The host's shared write button is pointed
 * at onClick, which checks the inputs, may send non-premium users to the subscription screen, and
 * otherwise calls submitRequest to build the prompt and launch the result activity.
 */
package app.ai.writer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import app.ai.base.BaseFragment;
import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.billing.activity.SubscriptionActivity;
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

public class EmailWriteFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public PrefsHelper premiumChecker;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    public TextInputLayout emailReplyLayout;
    public TextInputEditText emailInput;
    public TextInputEditText keyPointsInput;
    public EditText fromNameInput;
    public EditText toNameInput;
    public TextInputLayout toneLayout;
    public AutoCompleteTextView toneInput;
    public TextInputLayout otherToneLayout;
    public TextInputEditText otherToneInput;
    public TextInputLayout lengthLayout;
    public AutoCompleteTextView lengthInput;
    public TextInputLayout otherLengthLayout;
    public TextInputEditText otherLengthInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageInput;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;
    public ArrayList<OptionItem> toneOptions;
    public ArrayList<OptionItem> lengthOptions;
    public ArrayList<OptionItem> languageOptions;
    public OptionAdapter toneAdapter;
    public OptionAdapter lengthAdapter;
    public OptionAdapter languageAdapter;
    public PremiumStatus subscription;
    public PlanInfo planInfo;
    /**
     * Chooses the prompt wording and the toolbar title, where 11 selects the reply form; it also
     * goes to the result screen as the "type" extra.
     */
    public int requestType = 0;
    public String emailContent = "";
    public String keyPoints = "";
    public String fromName = "";
    public String toName = "";
    /**
     * Hold the chosen dropdown values: onCreateView sets each to its first option, and onClick
     * replaces one with the typed text when its matching "other" field is visible.
     */
    public String tone = "";
    public String length = "";
    public String language = "";
    /**
     * Stays 0 until onCreateView copies planInfo.messageCount or the stored plan type from
     * PrefsHelper; onClick only tests whether it is 0.
     */
    public int planType = 0;
    /**
     * Reset to true on every click and cleared by each failed check, so every error is shown at
     * once instead of stopping at the first.
     */
    public boolean valid = true;

    /**
     * Leaves subscription null until onCreateView takes the create screen's values; onClick reads
     * subscription.isPremium once the form passes.
     */
    public EmailWriteFragment() {
    }

    /**
     * Used when the create screen builds the form; a non-null subscription here makes onCreateView
     * skip reading values from the host activity.
     */
    public EmailWriteFragment(String keyPoints, int requestType, PremiumStatus subscription, PlanInfo planInfo) {
        this.keyPoints = keyPoints;
        this.requestType = requestType;
        this.subscription = subscription;
        this.planInfo = planInfo;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnWriteForMe:
                // All fields are read fresh on each press, so edits made since the last press are
                // used; the trimmed name fields may be empty, and that still passes.
                emailContent = TextHelper.textOf(emailInput);
                keyPoints = TextHelper.textOf(keyPointsInput);
                fromName = fromNameInput.getText().toString().trim();
                toName = toNameInput.getText().toString().trim();
                valid = true;
                // The email body is required only in reply mode, where onCreateView made this
                // layout visible.
                if (emailReplyLayout.getVisibility() == View.VISIBLE) {
                    if (emailContent.length() == 0) {
                        emailInput.setError("Please provide email content for which you want reply");
                        valid = false;
                    }
                }
                if (keyPoints.length() == 0) {
                    keyPointsInput.setError("Please provide key points");
                    valid = false;
                }

                // A visible "other" field overrides the dropdown value; if it is left empty the
                // error is shown here and tone stays empty, so the check below clears valid.
                if (otherToneLayout.getVisibility() == View.VISIBLE) {
                    tone = TextHelper.textOf(otherToneInput);
                    if (tone.length() == 0) {
                        otherToneInput.setError("Please enter other type here");
                    }
                }
                if (otherLengthLayout.getVisibility() == View.VISIBLE) {
                    length = TextHelper.textOf(otherLengthInput);
                    if (length.length() == 0) {
                        otherLengthInput.setError("Please enter other length here");
                    }
                }
                if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                    language = TextHelper.textOf(otherLanguageInput);
                    if (language.length() == 0) {
                        otherLanguageInput.setError("Please enter other language here");
                    }
                }
                // Each of these catches both an empty dropdown value and an empty "other" entry,
                // and puts the error on the dropdown's layout.
                if (tone.length() == 0) {
                    toneLayout.setError("Please select at least one");
                    valid = false;
                }
                if (length.length() == 0) {
                    lengthLayout.setError("Please select at least one");
                    valid = false;
                }
                if (language.length() == 0) {
                    languageLayout.setError("Please select at least one");
                    valid = false;
                }
                if (valid) {
                    // non-premium users may be sent to the subscription screen instead
                    if (!subscription.isPremium) {
                        if (planInfo != null) {
                            if (planType != 0) {
                                return;
                            } else {
                                openPlans("event_app_create_ai_write_for_me_premium_redirection");
                                return;
                            }
                        } else {
                            if (planType == 0) {
                                openPlans("event_app_create_ai_write_for_me_premium_redirection");
                                return;
                            }
                        }
                    }
                    // Reached by premium users and by non-premium users who have no planInfo and a
                    // non-zero planType.
                    submitRequest();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // subscription is null after the no-argument constructor, or if a caller passed null; both
        // cases fall back on the host activity.
        if (subscription == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            // The cast requires the host to be AICreateActivity; its topic becomes the starting
            // key points.
            keyPoints = host.topic;
            requestType = host.type;
            subscription = host.dataHolder;
            planInfo = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_email, container, false);
        this.premiumChecker = new PrefsHelper(getActivity());
        // The toolbar and write button belong to the host activity, not to this layout, so setting
        // this fragment as the listener replaces whichever listener the button had before.
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);
        emailReplyLayout = rootView.findViewById(R.id.tilEmailReply);
        emailInput = rootView.findViewById(R.id.eTextEmailReply);
        TextInputLayout keyPointsLayout = rootView.findViewById(R.id.tilKeyPoints);
        keyPointsInput = rootView.findViewById(R.id.eTextKeyPoints);
        LinearLayoutCompat fromNameLayout = rootView.findViewById(R.id.llFromName);
        fromNameInput = rootView.findViewById(R.id.eTextFromName);
        LinearLayoutCompat toNameLayout = rootView.findViewById(R.id.llToName);
        toNameInput = rootView.findViewById(R.id.eTextToName);
        toneLayout = rootView.findViewById(R.id.tilSelectTone);
        toneInput = rootView.findViewById(R.id.acSelectTone);
        otherToneLayout = rootView.findViewById(R.id.tilOtherTone);
        otherToneInput = rootView.findViewById(R.id.eTextOtherTone);
        lengthLayout = rootView.findViewById(R.id.tilSelectLength);
        lengthInput = rootView.findViewById(R.id.acSelectLength);
        otherLengthLayout = rootView.findViewById(R.id.tilOtherLength);
        otherLengthInput = rootView.findViewById(R.id.eTextOtherLength);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageInput = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        writeButton.setOnClickListener(this);

        // This is the default title, and reply mode replaces it just below.
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        // type 11 is the email reply form
        if (requestType == 11) {
            emailReplyLayout.setVisibility(View.VISIBLE);
            toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_reply_email)).toString());
        }
        // Shows the topic that was passed in as editable starting text for the key points.
        TextHelper.setInputText(TextHelper.newBuilder(""), keyPoints, keyPointsInput);
        writeButton.setVisibility(View.VISIBLE);
        toneInput.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        lengthInput.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageInput.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        // planType is filled only while it is still 0, so a value set earlier on this instance
        // survives the view being recreated; when planInfo exists, its messageCount is used
        // instead of the stored preference.
        if (planInfo == null) {
            if (planType == 0) {
                planType = premiumChecker.getPlanType();
            }
        } else {
            if (planType == 0) {
                planType = planInfo.messageCount;
            }
        }
        // Each dropdown follows the same steps: wrap each string-array entry in an OptionItem,
        // attach a selection listener, preselect the first entry as the current value, and bind an
        // OptionAdapter. The get(0) call needs the array to have at least one entry.
        String[] tones = getResources().getStringArray(R.array.ai_create_section_tone_list);
        toneOptions = new ArrayList<>();
        for (int i = 0; i < tones.length; i++) {
            OptionItem item = new OptionItem();
            item.name = tones[i];
            toneOptions.add(item);
        }
        // The listener is given this fragment so it can act on the fragment's fields and layouts.
        toneInput.setOnItemClickListener(new EmailToneSelectListener(this));
        tone = toneOptions.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), tone, toneInput, false);
        if (toneOptions != null && toneOptions.size() > 0) {
            // A new adapter is made when the view has none; otherwise the existing adapter is told
            // that the list changed.
            if (toneInput.getAdapter() == null) {
                toneAdapter = new OptionAdapter(getActivity(), toneOptions);
                toneInput.setAdapter(toneAdapter);
            } else {
                toneInput.invalidate();
                toneAdapter.notifyDataSetChanged();
            }
        }

        String[] lengths = getResources().getStringArray(R.array.ai_create_section_length_list);
        lengthOptions = new ArrayList<>();
        for (int i = 0; i < lengths.length; i++) {
            OptionItem item = new OptionItem();
            item.name = lengths[i];
            lengthOptions.add(item);
        }
        lengthInput.setOnItemClickListener(new EmailLengthListener(this));
        // Same steps as the tone list, so length starts as the first entry of its array.
        length = lengthOptions.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), length, lengthInput, false);
        if (lengthOptions != null && lengthOptions.size() > 0) {
            if (lengthInput.getAdapter() == null) {
                lengthAdapter = new OptionAdapter(getActivity(), lengthOptions);
                lengthInput.setAdapter(lengthAdapter);
            } else {
                lengthInput.invalidate();
                lengthAdapter.notifyDataSetChanged();
            }
        }

        String[] languages = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageOptions = new ArrayList<>();
        for (int i = 0; i < languages.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languages[i];
            languageOptions.add(item);
        }
        languageInput.setOnItemClickListener(new EmailLanguageListener(this));
        // Same steps again; language starts as the first entry of the language array.
        language = languageOptions.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageInput, false);
        if (languageOptions != null && languageOptions.size() > 0) {
            if (languageInput.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languageOptions);
                languageInput.setAdapter(languageAdapter);
            } else {
                languageInput.invalidate();
                languageAdapter.notifyDataSetChanged();
            }
        }
        return rootView;
    }

    @Override
    public void openPlans(String event) {
        // The event is logged even when the plans screen does not open.
        Analytics.logEvent(0, "", "", event);
        // When this resource flag is false nothing opens, and because onClick has already
        // returned, the press does nothing more; otherwise the subscription screen starts with
        // request code 100.
        if (getResources().getBoolean(R.bool.premium_available)) {
            Intent i = new Intent(getActivity(), SubscriptionActivity.class);
            startActivityForResult(i, 100);
        }
    }

    public final void submitRequest() {
        // For example, toName "the team", fromName "support", keyPoints "outage", tone "Formal",
        // length "Short" and language "English" give "Write an email to the team from support
        // regarding outage & keep the tone Formal & length Short & keep the language English".
        String message = TextHelper.newBuilder("Write an email to ").append(toName).append(" from ").append(fromName).append(" regarding ").append(keyPoints).append(" & keep the tone ").append(tone).append(" & length ").append(length).append(" & keep the language ").append(language).toString();
        // In reply mode the pasted email is appended straight after "Write a reply to this email"
        // with no separator, and the same fields follow.
        if (requestType == 11) {
            message = TextHelper.newBuilder("Write a reply to this email").append(emailContent).append(" to ").append(toName).append(" from ").append(fromName).append(" regarding ").append(keyPoints).append(" & keep the tone ").append(tone).append(" & length ").append(length).append(" & keep the language ").append(language).toString();
        }
        Analytics.logEvent(0, TextHelper.concat("message :- ", message), "", "event_app_create_ai_write_for_me_pressed");
        Intent i = new Intent(getActivity(), AIResultActivity.class);
        // "msg" carries the whole prompt, while "subject" carries only the key points.
        i.putExtra("msg", message);
        i.putExtra("type", requestType);
        i.putExtra("subject", keyPoints);
        Analytics.launchActivity(getActivity(), i, false, true);
    }
}
