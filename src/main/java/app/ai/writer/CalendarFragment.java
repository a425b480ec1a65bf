/*
 * Builds a form for a social media content calendar and turns its topic, optional key points and
 * language into one prompt. onCreateView restores premium status and plan info from the host when
 * they are missing, sets the toolbar title by type and hooks the host's write button to this
 * fragment. It also fills the language dropdown, whose selection CalendarLanguageClickListener
 * writes back into language. onClick checks the topic and language, then either calls generate,
 * which hands the prompt to openAiResult, or sends non-premium users with a zero usage count to
 * the plans screen.
 */
package app.ai.writer;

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

import java.util.ArrayList;

import adapter.OptionAdapter;
import app.ai.base.BaseFragment;
import billing.PlanInfo;
import premium.PremiumStatus;
import app.ai.ui.ColorUtils;
import model.OptionItem;
import prefs.PrefsHelper;
import text.TextHelper;

public class CalendarFragment extends BaseFragment implements View.OnClickListener {

    public int type = 0;
    public String topic = "";
    /**
     * Optional: onClick never tests it, and an empty value still goes into the prompt.
     */
    public String keyPoints = "";
    /**
     * Starts as the list's first entry and changes through CalendarLanguageClickListener, which
     * clears it for "other", or through the other-language input read in onClick.
     */
    public String language = "";
    /**
     * Loaded in onCreateView only while still 0; onClick sends non-premium users to the plans
     * screen when it is 0.
     */
    public int usageCount = 0;
    public boolean check = true;

    public View rootView;
    public PrefsHelper accessHelper;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    public TextInputEditText calendarForInput;
    public TextInputEditText keyPointsInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public ArrayList<OptionItem> languageItems;
    public OptionAdapter languageAdapter;
    public TextInputLayout keyPointsLayout;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;
    public PremiumStatus subscription;
    public PlanInfo initialData;

    public CalendarFragment() {
    }

    /**
     * The no-argument constructor leaves subscription null until onCreateView takes the create
     * screen's values; onClick reads it once the form passes.
     */
    public CalendarFragment(String topic, int type, PremiumStatus subscription, PlanInfo remoteConfigure) {
        this.topic = topic;
        this.type = type;
        this.subscription = subscription;
        this.initialData = remoteConfigure;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWriteForMe) {
            topic = TextHelper.textOf(calendarForInput);
            // keyPoints is read but, unlike topic, never validated.
            keyPoints = TextHelper.textOf(keyPointsInput);

            check = true;
            if (topic.length() == 0) {
                calendarForInput.setError("Please provide details");
                check = false;
            }

            // Shown only after "other" was picked in the dropdown; the typed text becomes
            // language, and a blank entry leaves language empty, so the test below also flags the
            // dropdown and fails the form.
            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }

            if (language.length() == 0) {
                languageLayout.setError("Please select at least one");
                check = false;
            }
            if (check) {
                // subscription must already be set, by the four-argument constructor or by
                // onCreateView from the host.
                if (subscription.isPremium) {
                    generate();
                } else {
                    // Non-premium users: with plan info present, generation never starts here
                    if (initialData != null) {
                        if (usageCount == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        }
                        return;
                    } else if (usageCount == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                    generate();
                }
            }
        }
    }

    /**
     * Builds the prompt from the stored fields. For example, topic "bakery", empty key points and
     * language "English" give "Create Social Media Content Calendar for bakery & Key points are  &
     * keep the language English".
     */
    public final void generate() {
        String msg = TextHelper.newBuilder("Create Social Media Content Calendar for ").append(topic)
                .append(" & Key points are ").append(keyPoints).append(" & keep the language ")
                .append(language).toString();

        // openAiResult is inherited from BaseFragment and receives the prompt together with type
        // and topic.
        openAiResult(msg, type, topic);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host is not an AICreateActivity.
        if (subscription == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            topic = host.topic;
            type = host.type;
            subscription = host.dataHolder;
            initialData = host.contentHolder;
        }

        rootView = inflater.inflate(R.layout.frag_ai_social_media_calendar, container, false);

        accessHelper = new PrefsHelper(getActivity());

        // The toolbar and the button live in the host activity; wiring the button here replaces
        // whatever listener another form set on it.
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);
        TextInputLayout calendarForLayout = rootView.findViewById(R.id.tilCalendarFor);
        keyPointsLayout = rootView.findViewById(R.id.tilKeyPoints);
        calendarForInput = rootView.findViewById(R.id.eTextCalendarFor);
        keyPointsInput = rootView.findViewById(R.id.eTextKeyPoints);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        writeButton.setOnClickListener(this);

        StringBuilder message;
        // type picks the toolbar title: 0, 5 and 6 each have their own label, and any other value
        // leaves the title unchanged.
        if (type == 0) {
            message = TextHelper.newBuilder("");
            TextHelper.setToolbarTitle(getResources(), R.string.label_home_create_ai, message, toolbar);
        } else if (type == 5) {
            message = TextHelper.newBuilder("");
            TextHelper.setToolbarTitle(getResources(), R.string.label_create_outline, message, toolbar);
        } else if (type == 6) {
            message = TextHelper.newBuilder("");
            TextHelper.setToolbarTitle(getResources(), R.string.label_plot_twist_gen, message, toolbar);
        }

        writeButton.setVisibility(View.VISIBLE);

        message = TextHelper.newBuilder("");
        TextHelper.setInputText(message, topic, calendarForInput);
        message = TextHelper.newBuilder("");
        // The key-points hint comes from a resource string for an optional field, which matches
        // onClick never requiring it.
        message.append(getResources().getString(R.string.label_key_points_optional));
        keyPointsLayout.setHint(message.toString());
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // Same loading rule as the poem form: plan info's messageCount when plan info is present,
        // else the stored count, and only while the count is still 0.
        if (initialData == null) {
            if (usageCount == 0) {
                usageCount = accessHelper.getUsageCount();
            }
        } else {
            if (usageCount == 0) {
                usageCount = initialData.messageCount;
            }
        }

        String[] languages = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageItems = new ArrayList<>();
        for (int i = 0; i < languages.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languages[i];
            languageItems.add(item);
        }
        // CalendarLanguageClickListener keeps language and the other-language field in step with
        // the chosen item.
        languageDropdown.setOnItemClickListener(new CalendarLanguageClickListener(this));

        // Needs at least one array entry; the first is preselected, so language stays non-empty
        // until the user picks "other".
        language = languageItems.get(0).name;
        message = TextHelper.newBuilder("");
        TextHelper.setDropdownText(message, language, languageDropdown, false);

        // languageItems is new and the dropdown is freshly inflated, so the adapter is normally
        // created here rather than refreshed.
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
}
