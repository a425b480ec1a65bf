/*
 * Builds the message-writing form and turns a valid submission into a prompt for the result
 * screen. onCreateView binds the host activity's toolbar and write button to this fragment, fills
 * the tone and language dropdowns from string arrays with their first entries preselected, and
 * loads a usage count. A write tap runs onClick, which reads the inputs, validates them, and then
 * calls openResultScreen or openPlans depending on premium status and that count. The dropdowns
 * get MessageToneSelectListener and MessageLanguageSelectListener, which are handed this fragment;
 * onClick and openResultScreen read the public tone and language fields.
 */
package app.ai.writer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class AiMessageGeneratorFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;

    // toolbar button
    public AppCompatButton writeButton;

    /**
     * Passed through unchanged as the "type" extra of the result intent; it comes from the
     * constructor or, after the system rebuilds the fragment, from the host.
     */
    public int type = 0;

    // toolbar
    public Toolbar toolbar;

    // message input
    public TextInputEditText messageForInput;

    // key points input
    public TextInputLayout keyPointsLayout;
    public TextInputEditText keyPointsInput;

    // tone input
    public TextInputLayout toneLayout;
    public AutoCompleteTextView toneDropdown;

    /**
     * onClick takes the tone from otherToneInput whenever this layout is visible, so the typed
     * tone overrides the dropdown value.
     */
    public TextInputLayout otherToneLayout;
    public TextInputEditText otherToneInput;

    // language input
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;

    /**
     * onClick takes the language from otherLanguageInput whenever this layout is visible, so the
     * typed language overrides the dropdown value.
     */
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;

    // variables
    public String messageFor = "";
    /**
     * Read from the inputs on each write tap and copied into the prompt; keyPoints is also sent as
     * the "subject" extra.
     */
    public String keyPoints = "";
    /**
     * Preset to the first entry of each list in onCreateView; an empty value fails validation in
     * onClick.
     */
    public String tone = "";
    public String language = "";

    // write for me usage create
    public int usageCount = 0;

    // data selected
    public boolean valid = true;

    // premium purchase config class
    public PlanInfo premiumConfig;
    // premium status class
    public PremiumStatus premiumStatus;

    // tone options
    public OptionAdapter toneAdapter;
    /**
     * Rebuilt from the string array on every onCreateView, so a list index matches the array order
     * shown in the dropdown.
     */
    public ArrayList<OptionItem> tones;

    // language options
    public OptionAdapter languageAdapter;
    public ArrayList<OptionItem> languages;

    // usage limiter
    public PrefsHelper usageLimiter;

    // blank constructor
    public AiMessageGeneratorFragment() {
        // blank constructor
    }

    /**
     * These values are kept only in fields, not in an arguments bundle. A fragment that the system
     * rebuilds through the no-argument constructor therefore has a null premiumStatus, and
     * onCreateView refills it.
     */
    public AiMessageGeneratorFragment(String messageFor, int type, PremiumStatus premiumStatus,
                                      PlanInfo premiumConfig) {
        this.messageFor = messageFor;
        this.type = type;
        this.premiumStatus = premiumStatus;
        this.premiumConfig = premiumConfig;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the hosting activity to be AICreateActivity; a null premiumStatus is
        // the only test used to spot the rebuilt case.
        if (premiumStatus == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            messageFor = host.topic;
            type = host.type;
            premiumStatus = host.dataHolder;
            premiumConfig = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_msg_gen, container, false);
        usageLimiter = new PrefsHelper(getActivity());

        // toolbar
        toolbar = getActivity().findViewById(R.id.toolbar);
        // The toolbar and write button belong to the host's layout, so they are looked up on the
        // activity. Setting this fragment as the button's listener replaces any earlier listener,
        // so taps go to the fragment that most recently created its view.
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);

        // message for input
        TextInputLayout messageForLayout = rootView.findViewById(R.id.tilMsgFor);
        messageForInput = rootView.findViewById(R.id.eTextMsgFor);

        // key points input
        keyPointsLayout = rootView.findViewById(R.id.tilKeyPoints);
        keyPointsInput = rootView.findViewById(R.id.eTextKeyPoints);

        // tone input
        toneLayout = rootView.findViewById(R.id.tilSelectTone);
        toneDropdown = rootView.findViewById(R.id.acSelectTone);

        // other tone input
        otherToneLayout = rootView.findViewById(R.id.tilOtherTone);
        otherToneInput = rootView.findViewById(R.id.eTextOtherTone);

        // language input
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);

        // other language input
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        writeButton.setOnClickListener(this);

        // set title
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());

        // set visibility
        writeButton.setVisibility(View.VISIBLE);

        // set hint and input
        TextHelper.setInputText(TextHelper.newBuilder(""), messageFor, messageForInput);
        keyPointsLayout.setHint(getResources().getString(R.string.label_key_points_optional));

        toneDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // get credit usage
        if (premiumConfig == null) {
            // A nonzero count from an earlier view of this same instance is kept; zero is re-read,
            // from preferences when there is no plan config and from the config's messageCount
            // otherwise. In onClick, zero means no free uses are left.
            if (usageCount == 0) {
                usageCount = usageLimiter.getUsageCount();
            }
        } else {
            if (usageCount == 0) {
                usageCount = premiumConfig.messageCount;
            }
        }

        // set tone dropdown
        String[] tone = getResources().getStringArray(R.array.ai_create_section_tone_list);
        tones = new ArrayList<>();

        for (int i = 0; i < tone.length; i++) {
            OptionItem item = new OptionItem();
            item.name = tone[i];
            tones.add(item);
        }

        toneDropdown.setOnItemClickListener(new MessageToneSelectListener(this));
        // Preselects the first tone, so a user who never opens the dropdown still submits one. The
        // array must hold at least one entry, because get(0) runs before the size check below.
        this.tone = tones.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), this.tone, toneDropdown, false);

        if (tones != null && tones.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
            if (toneDropdown.getAdapter() == null) {
                toneAdapter = new OptionAdapter(getActivity(), tones);
                toneDropdown.setAdapter(toneAdapter);
            } else {
                toneDropdown.invalidate();
                toneAdapter.notifyDataSetChanged();
            }
        }

        // set language dropdown
        String[] language = getResources().getStringArray(R.array.ai_create_section_language_list);
        languages = new ArrayList<>();

        for (int i = 0; i < language.length; i++) {
            OptionItem item = new OptionItem();
            item.name = language[i];
            languages.add(item);
        }

        languageDropdown.setOnItemClickListener(new MessageLanguageSelectListener(this));
        // Same preselection for language, with the same need for a non-empty array.
        this.language = languages.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), this.language, languageDropdown, false);

        if (languages != null && languages.size() > 0) {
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
        // Only taps whose view id is the write button are acted on.
        if (v.getId() == R.id.btnWriteForMe) {
            keyPoints = TextHelper.textOf(keyPointsInput);
            messageFor = TextHelper.textOf(messageForInput);

            // validate data
            valid = true;
            // valid is reset first because it keeps its value from the previous tap. Every check
            // still runs after a failure, so all faulty fields show their errors at once.
            if (messageFor.length() == 0) {
                messageForInput.setError("Please provide document type");
                valid = false;
            }

            // An empty free-text tone gets its own error here. It then also fails the general tone
            // check below, and that check is what clears valid.
            if (otherToneLayout.getVisibility() == View.VISIBLE) {
                tone = TextHelper.textOf(otherToneInput);
                if (tone.length() == 0) {
                    otherToneInput.setError("Please enter other tone here");
                }
            }

            if (tone.length() == 0) {
                toneLayout.setError("Please select at least one");
                valid = false;
            }

            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }

            if (language.length() == 0) {
                languageLayout.setError("Please select at least one");
                valid = false;
            }

            // Premium users always reach the result screen. Without a plan config, the count
            // decides: usageCount 0 leads to openPlans, and usageCount 3 leads to
            // openResultScreen.
            if (valid) {
                if (premiumStatus.isPremium) {
                    openResultScreen();
                } else {
                    if (premiumConfig == null) {
                        if (usageCount == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        } else {
                            openResultScreen();
                        }
                    } else {
                        if (usageCount == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        }
                    }
                }
            }
        }
    }

    public final void openResultScreen() {
        // For example, messageFor "a thank-you note", keyPoints "gift" and tone "Friendly" give
        // "Write messages for a thank-you note & key points are gift & keep the tone Friendly &
        // keep the output language in ". appendAll then receives that builder, the language and
        // the smiley instruction. Empty key points leave a double space after "are".
        String prompt = TextHelper.appendAll(TextHelper.newBuilder("Write messages for ").append(messageFor)
                .append(" & key points are ").append(keyPoints)
                .append(" & keep the tone ").append(tone)
                .append(" & keep the output language in "), language, " & add smiley wherever required.");

        // Logs the full prompt, prefixed with "message :- ", before the screen opens.
        Analytics.logEvent(0L, TextHelper.concat("message :- ", prompt), "", "event_app_create_ai_write_for_me_pressed");

        // The result screen gets the prompt as "msg", the pass-through type, and keyPoints as
        // "subject".
        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", prompt);
        intent.putExtra("type", type);
        intent.putExtra("subject", keyPoints);
        Analytics.launchActivity(getActivity(), intent, false, true);
    }

}
