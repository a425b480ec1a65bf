/*
 * Shows a form asking the AI to write HTML and CSS for a described website and, when the host's
 * shared write button is pressed, validates it and opens the result screen. onCreateView fills the
 * subject from the constructor or the host activity, reads a saved count and loads the language
 * list, whose picks WebsiteLanguageListener handles. onClick stores the inputs in fields, applies
 * the premium gate and calls openResult, which builds the prompt from those fields, so the fields
 * must be set first.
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

import app.ai.base.BaseFragment;
import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AIResultActivity;

import adapter.OptionAdapter;
import analytics.Analytics;
import billing.PlanInfo;
import premium.PremiumStatus;
import model.OptionItem;
import prefs.PrefsHelper;
import text.TextHelper;

import java.util.ArrayList;

public class WebsiteBuilderFragment extends BaseFragment implements View.OnClickListener {
    public AppCompatButton writeButton;
    public int type = 0;
    /**
     * Count read once from stored credits or the restored plan; zero blocks non-premium users at
     * the write click.
     */
    public int savedType = 0;
    public String subject = "";
    public String features = "";
    /**
     * Free text typed by the user, placed in the prompt as the colour theme without any check.
     */
    public String themeColor = "";
    public String language = "";

    public PrefsHelper preferences;
    public OptionAdapter languageAdapter;
    public Toolbar toolbar;
    public boolean isValid = true;
    public View rootView;

    public PremiumStatus subscription;
    public PlanInfo restoredState;

    public TextInputEditText forInput;
    public TextInputEditText featuresInput;
    public TextInputEditText themeColorInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;

    public ArrayList<OptionItem> languages;

    public WebsiteBuilderFragment() {

    }

    /**
     * A null sb makes onCreateView take every value from the host activity, the same path a system
     * recreate uses.
     */
    public WebsiteBuilderFragment(String subject, int type, PremiumStatus sb, PlanInfo ap) {
        this.subject = subject;
        this.type = type;
        subscription = sb;
        restoredState = ap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (subscription == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            subject = host.topic;
            type = host.type;
            subscription = host.dataHolder;
            restoredState = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_website_builder, container, false);
        preferences = new PrefsHelper(getActivity());

        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);
        TextInputLayout forLayout = rootView.findViewById(R.id.tilWebsiteFor);
        forInput = rootView.findViewById(R.id.eTextWebsiteFor);
        TextInputLayout featuresLayout = rootView.findViewById(R.id.tilWebsiteFeatures);
        featuresInput = rootView.findViewById(R.id.eTextWebsiteFeatures);
        TextInputLayout themeColorLayout = rootView.findViewById(R.id.tilThemeColor);
        themeColorInput = rootView.findViewById(R.id.eTextThemeColor);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);


        // The button belongs to the host activity, so the form whose view was built last replaces
        // any earlier click listener.
        writeButton.setOnClickListener(this);

        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeButton.setVisibility(View.VISIBLE);

        TextHelper.setInputText(TextHelper.newBuilder(""), subject, forInput);
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        // savedType changes only while zero: stored credits when no plan was restored, else the
        // plan's message count.
        if (restoredState == null) {
            if (savedType == 0) {
                savedType = preferences.getCredits();
            }
        } else {
            if (savedType == 0) {
                savedType = restoredState.messageCount;
            }
        }
        String[] arr;
        arr = getResources().getStringArray(R.array.ai_create_section_language_list);
        languages = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            OptionItem optionItem = new OptionItem();
            optionItem.name = arr[i];
            languages.add(optionItem);
        }
        languageDropdown.setOnItemClickListener(new WebsiteLanguageListener(this));

        // The first resource entry is the default, so the language array must hold at least one
        // entry.
        language = languages.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown, false);
        if (languages != null && languages.size() > 0) {
            // A new adapter is set only when the dropdown has none; otherwise the kept adapter
            // refreshes.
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
        int id = v.getId();
        if (id == R.id.btnWriteForMe) {
            subject = TextHelper.textOf(forInput);
            features = TextHelper.textOf(featuresInput);
            themeColor = TextHelper.textOf(themeColorInput);

            // All checks run on each click, and only the subject is required; features and colour
            // may be empty.
            isValid = true;
            if (subject.length() == 0) {
                forInput.setError("Please provide details");
                isValid = false;
            }

            // With Other picked, an empty typed language also fails the next check, marking both
            // fields.
            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }
            if (language.length() == 0) {
                languageLayout.setError("Please select at least one");
                isValid = false;
            }
            if (isValid) {
                // Without premium, a zero count sends the user to the plans screen
                if (!subscription.isPremium) {
                    // Non-premium users go on only with no restored plan and a nonzero savedType;
                    // a restored plan with a nonzero count stops here with no feedback.
                    if (restoredState != null && savedType != 0) {
                        return;
                    }
                    if (savedType == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                }
                openResult();
            }
        }
    }

    public final void openResult() {
        // Empty features or colour still add their phrases, e.g. subject blog, colour blue and
        // language English give a prompt ending in & colour theme to be blue & keep language
        // English.
        String msg = TextHelper.newBuilder("Act as a web developer. Write HTML and CSS code for a ").append(subject).append(" & with features ").append(features).append(" & colour theme to be ").append(themeColor).append(" & keep language ").append(language).toString();
        // The event message carries the prompt behind a label.
        Analytics.logEvent(0L,TextHelper.concat("message :- ", msg), "", "event_app_create_ai_write_for_me_pressed");

        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("type", type);
        // The subject text doubles as the result screen's subject extra.
        intent.putExtra("subject", subject);
        Analytics.launchActivity(getActivity(), intent, false, true);
    }
}
