/*
 * Collects a topic, keywords, tone and language for an article, checks them when the activity's
 * write button is tapped, and turns them into one prompt for the AI result screen. onCreateView
 * must run before any click. It finds the views, makes this fragment the button's listener and
 * preselects the first entry of both dropdowns, so tone and language start non-empty. onClick
 * reads the inputs back into the public fields, marks empty ones with errors and applies the
 * premium gate. It then calls generate, which joins the fields into the prompt.
 */
package app.ai.writer2;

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

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import app.ai.base.BaseFragment;
import billing.PlanInfo;
import premium.PremiumStatus;
import model.OptionItem;
import adapter.OptionAdapter;
import prefs.PrefsHelper;
import app.ai.ui.ColorUtils;
import text.TextHelper;

public class AiEbookContentFragment extends BaseFragment implements View.OnClickListener {

    public View contentView;
    public PrefsHelper settings;
    public PremiumStatus premiumState;
    public PlanInfo session;

    public Toolbar toolbar;
    public AppCompatButton generateButton;
    public TextInputEditText topicInput;
    public TextInputEditText keywordsInput;
    public TextInputLayout toneLayout;
    public AutoCompleteTextView toneDropdown;
    public TextInputLayout otherToneLayout;
    public TextInputEditText otherToneInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;
    /**
     * Hold the latest values read from the form or set by a dropdown pick; an empty string counts
     * as not given, and generate reads them as they stand.
     */
    public String topic = "", keywords = "", tone = "", language = "";
    /**
     * contentType is passed through unchanged to openAiResult; defaultIndex stays 0 until
     * onCreateView loads it, and a 0 there sends users without premium to the plans screen.
     */
    public int contentType = 0, defaultIndex = 0;
    public boolean valid = true;
    public OptionAdapter toneAdapter, languageAdapter;
    public ArrayList<OptionItem> toneOptions;
    public ArrayList<OptionItem> languageOptions;

    /**
     * Used when the system recreates the fragment: premiumState then stays null, which
     * onCreateView takes as the sign to copy state from the host activity.
     */
    public AiEbookContentFragment() {
    }

    /**
     * Used for a fresh form; the four values live in fields, so they outlast view re-creation on
     * the same instance.
     */
    public AiEbookContentFragment(String topic, int contentType, PremiumStatus premiumState, PlanInfo session) {
        this.topic = topic;
        this.contentType = contentType;
        this.premiumState = premiumState;
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnWriteForMe) {
            // Both fields are read again on every tap, so text fixed after an earlier failed tap
            // is seen.
            topic = TextHelper.textOf(topicInput);
            keywords = TextHelper.textOf(keywordsInput);
            // Reset on each tap; the checks below can only clear it, so one empty field is enough
            // to stop generation.
            valid = true;
            if (topic.length() == 0) {
                topicInput.setError("Please enter topic/description details");
                valid = false;
            }
            if (keywords.length() == 0) {
                keywordsInput.setError("Please enter keywords details");
                valid = false;
            }
            // A visible other-tone box replaces tone with its typed text; this comes before the
            // empty checks below, so a blank box also trips the tone check, which is where valid
            // turns false.
            if (otherToneLayout.getVisibility() == View.VISIBLE) {
                tone = TextHelper.textOf(otherToneInput);
                if (tone.length() == 0) {
                    otherToneInput.setError("Please enter other tone here");
                }
            }
            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }
            if (tone.length() == 0) {
                toneLayout.setError("Please select at least one");
                valid = false;
            }
            if (language.length() == 0) {
                languageLayout.setError("Please select at least one");
                valid = false;
            }
            if (valid) {
                // Without premium, generate runs only when session is null and defaultIndex is
                // nonzero; a zero defaultIndex opens the plans screen whether or not a session is
                // set.
                if (!premiumState.isPremium) {
                    if (session != null) {
                        if (defaultIndex != 0) {
                            return;
                        }
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                    if (defaultIndex == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                }
                generate();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast below throws a ClassCastException if the host is not an AICreateActivity.
        if (premiumState == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            topic = host.topic;
            contentType = host.type;
            premiumState = host.dataHolder;
            session = host.contentHolder;
        }
        contentView = inflater.inflate(R.layout.frag_ai_ebook_content, container, false);
        settings = new PrefsHelper(getActivity());
        // Toolbar and button belong to the activity, not this layout; making this fragment the
        // button's listener replaces whatever listener was set before.
        toolbar = getActivity().findViewById(R.id.toolbar);
        generateButton = getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout tilTopic = contentView.findViewById(R.id.tilTopic);
        topicInput = contentView.findViewById(R.id.eTextTopic);

        TextInputLayout tilKeywords = contentView.findViewById(R.id.tilKeywords);
        keywordsInput = contentView.findViewById(R.id.eTextKeywords);

        toneLayout = contentView.findViewById(R.id.tilSelectTone);
        toneDropdown = contentView.findViewById(R.id.acSelectTone);
        otherToneLayout = contentView.findViewById(R.id.tilOtherTone);
        otherToneInput = contentView.findViewById(R.id.eTextOtherTone);

        languageLayout = contentView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = contentView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = contentView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = contentView.findViewById(R.id.eTextOtherLanguage);

        generateButton.setOnClickListener(this);

        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_ebook_content)).toString());
        generateButton.setVisibility(View.VISIBLE);
        // Prefills the topic box with the topic from the constructor or the host.
        TextHelper.setInputText(TextHelper.newBuilder(""), topic, topicInput);

        toneDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        // Loaded only while still 0, so a value kept from an earlier view on the same instance is
        // not overwritten; with no session it comes from saved settings, otherwise from the
        // session's messageCount.
        if (session == null) {
            if (defaultIndex == 0) {
                defaultIndex = settings.getDefaultIndex();
            }
        } else if (defaultIndex == 0) {
            defaultIndex = session.messageCount;
        }
        String[] tones = getResources().getStringArray(R.array.ai_create_section_tone_list);
        toneOptions = new ArrayList<>();
        for (int i = 0; i < tones.length; i++) {
            OptionItem item = new OptionItem();
            item.name = tones[i];
            toneOptions.add(item);
        }
        toneDropdown.setOnItemClickListener(new EbookContentToneListener(this));
        // The first entry becomes the default tone, so tone is non-empty before any pick; the
        // string array must have at least one entry, since get(0) throws on an empty list.
        tone = toneOptions.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), tone, toneDropdown, false);
        if (toneOptions != null && toneOptions.size() > 0) {
            // A new adapter is made only when the dropdown has none; otherwise the existing one is
            // told to redraw.
            if (toneDropdown.getAdapter() == null) {
                toneAdapter = new OptionAdapter(getActivity(), toneOptions);
                toneDropdown.setAdapter(toneAdapter);
            } else {
                toneDropdown.invalidate();
                toneAdapter.notifyDataSetChanged();
            }
        }

        String[] languages = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageOptions = new ArrayList<>();
        for (int i = 0; i < languages.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languages[i];
            languageOptions.add(item);
        }
        languageDropdown.setOnItemClickListener(new EbookContentLanguageListener(this));
        // Same rule as tone: the first language entry is preselected and the array must not be
        // empty.
        language = languageOptions.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown, false);
        if (languageOptions != null && languageOptions.size() > 0) {
            if (languageDropdown.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languageOptions);
                languageDropdown.setAdapter(languageAdapter);
            } else {
                languageDropdown.invalidate();
                languageAdapter.notifyDataSetChanged();
            }
        }

        return contentView;
    }

    /**
     * Example: topic Cats, keywords pets, tone calm and language English give "Write an article on
     * Cats and keywords pets and tone calm & keep the language English", sent with contentType and
     * topic.
     */
    public final void generate() {
        String text = TextHelper.newBuilder("Write an article on ").append(topic).append(" and keywords ").append(keywords).append(" and tone ").append(tone).append(" & keep the language ").append(language).toString();
        openAiResult(text, contentType, topic);
    }
}
