/*
 * Builds a translation form with one text field and one target-language dropdown, and sends a
 * "Translate this … into …" prompt to the result screen. onCreateView restores its starting values
 * from the host if needed, takes over the host's write button and relabels it for translation, and
 * preselects the first language. onClick validates the text and language and then picks
 * openResultScreen or this class's own openPlans. openPlans logs the redirect and starts the
 * subscription screen only when the premium_available flag is set.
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
import com.billing.activity.SubscriptionActivity;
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

public class AiTranslatorFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;

    // toolbar button
    public AppCompatButton writeButton;

    /**
     * Sent as the "type" extra so the result screen receives the value the create screen chose.
     */
    public int type = 0;

    // toolbar
    public Toolbar toolbar;

    // text to translate input
    public TextInputLayout keyPointsLayout;
    public TextInputEditText keyPointsInput;

    // language input
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;

    public TextInputLayout otherLanguageLayout;
    /**
     * When visible, the typed language replaces the dropdown choice in onClick.
     */
    public TextInputEditText otherLanguageInput;

    // variables
    public String subject = "";
    /**
     * subject is both the text inserted into the prompt and the "subject" extra; language starts
     * as the first array entry.
     */
    public String language = "";

    // write for me usage create
    public int usageCount = 0;

    // data selected
    public boolean valid = true;

    // premium purchase config class
    public PlanInfo premiumConfig;
    // premium status class
    public PremiumStatus premiumStatus;

    // language options
    public OptionAdapter adapter;
    public ArrayList<OptionItem> languages;

    // usage limiter
    public PrefsHelper usageLimiter;

    // blank constructor
    public AiTranslatorFragment() {
        // blank constructor
    }

    /**
     * Keeps the arguments in fields only, so after a system rebuild onCreateView fetches them
     * again from the AICreateActivity host.
     */
    public AiTranslatorFragment(String subject, int type, PremiumStatus premiumStatus,
                                PlanInfo premiumConfig) {
        this.subject = subject;
        this.type = type;
        this.premiumStatus = premiumStatus;
        this.premiumConfig = premiumConfig;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null premiumStatus marks a rebuilt fragment; the cast needs the host to be
        // AICreateActivity.
        if (premiumStatus == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            subject = host.topic;
            type = host.type;
            premiumStatus = host.dataHolder;
            premiumConfig = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_translator, container, false);

        usageLimiter = new PrefsHelper(getActivity());

        // toolbar
        toolbar = getActivity().findViewById(R.id.toolbar);

        // toolbar button
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);

        // key points input
        keyPointsLayout = rootView.findViewById(R.id.tilKeyPoints);
        keyPointsInput = rootView.findViewById(R.id.eTextKeyPoints);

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
        // The button belongs to the host layout, so this screen gives it the translate label.
        writeButton.setText(TextHelper.newBuilder("").append(getResources().getString(R.string.label_translate_button)).toString());

        // set hint and input
        TextHelper.setInputText(TextHelper.newBuilder(""), subject, keyPointsInput);
        keyPointsLayout.setHint(TextHelper.newBuilder("").append(getResources().getString(R.string.label_enter_text_to_translate)).toString());

        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // get credit usage
        if (premiumConfig == null) {
            // Zero triggers a reload, from preferences without a plan config or from messageCount
            // with one; a nonzero count from this instance's earlier view is kept.
            if (usageCount == 0) {
                usageCount = usageLimiter.getUsageCount();
            }
        } else {
            if (usageCount == 0) {
                usageCount = premiumConfig.messageCount;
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

        languageDropdown.setOnItemClickListener(new TranslatorLanguageSelectListener(this));
        // Selects the first language by default; get(0) needs a non-empty array, because it runs
        // before the size guard.
        this.language = languages.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), this.language, languageDropdown, false);

        if (languages != null && languages.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
            if (languageDropdown.getAdapter() == null) {
                adapter = new OptionAdapter(getActivity(), languages);
                languageDropdown.setAdapter(adapter);
            } else {
                languageDropdown.invalidate();
                adapter.notifyDataSetChanged();
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWriteForMe) {
            // The text is re-read on every tap, so edits made after opening the screen are used.
            subject = TextHelper.textOf(keyPointsInput);
            // validate data
            valid = true;
            if (subject.length() == 0) {
                keyPointsInput.setError("Please provide text of which you want to translate");
                valid = false;
            }

            // An empty typed language shows its own error, then also trips the general language
            // check, which sets valid to false.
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

            if (valid) {
                // Premium skips the count check. Without a plan config, a count of 0 redirects to
                // plans and any other count, such as 2, opens the result.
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

    /**
     * Replaces the inherited openPlans: the event is always logged, but the subscription screen,
     * started with request code 100, opens only when the premium_available boolean resource is
     * true.
     */
    @Override
    public void openPlans(String eventName) {
        Analytics.logEvent(0L, "", "", eventName);
        // open the subscription screen only when premium is offered
        if (getResources().getBoolean(R.bool.premium_available)) {
            startActivityForResult(new Intent(getActivity(), SubscriptionActivity.class), 100);
        }
    }

    public final void openResultScreen() {
        // For example, subject "hello" and language "French" give "Translate this hello into
        // French".
        String prompt = TextHelper.newBuilder("Translate this ").append(subject).append(" into ").append(language).toString();

        Analytics.logEvent(0L, TextHelper.concat("message :- ", prompt), "", "event_app_create_ai_write_for_me_pressed");

        // The result intent carries the prompt as "msg", the type, and the raw text to translate
        // as "subject".
        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", prompt);
        intent.putExtra("type", type);
        intent.putExtra("subject", subject);
        Analytics.launchActivity(getActivity(), intent, false, true);
    }

}
