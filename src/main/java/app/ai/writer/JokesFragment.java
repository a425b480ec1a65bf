/*
 * Builds the jokes form inside the AI create screen and turns it into a prompt. onCreateView takes
 * its inputs from the constructor or from the host activity, points the host's write button at
 * this fragment, and fills the language dropdown, whose JokesLanguageListener writes language and
 * toggles the other-language box. onClick then reads the inputs, checks them and applies the
 * premium and free-message gate, and submitRequest passes the joined prompt, type and topic to
 * openAiResult. The fields are public so the listener can update them directly.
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

import adapter.OptionAdapter;
import app.ai.base.BaseFragment;
import app.ai.ui.ColorUtils;
import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import model.OptionItem;
import prefs.PrefsHelper;
import billing.PlanInfo;
import premium.PremiumStatus;
import text.TextHelper;

import java.util.ArrayList;

/**
 * Jokes form: the topic and a language, sent as one prompt to openAiResult.
 */
public class JokesFragment extends BaseFragment implements View.OnClickListener {
    public PrefsHelper prefs;
    public View rootView;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    public TextInputLayout topicLayout;
    public TextInputEditText topicInput;
    public ArrayList<OptionItem> languageItems;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;
    /**
     * Set to item 0's name in onCreateView and rewritten by JokesLanguageListener on each tap; it
     * stays empty while the "other" box is shown, until onClick reads the typed text.
     */
    public String language = "";
    public String topic = "";
    public int type = 0;
    /**
     * Free messages left. 0 makes onCreateView load a count, and the gate in onClick also treats 0
     * as none left.
     */
    public int credits = 0;
    /**
     * Result of the checks in the last onClick; set back to true at the start of every click.
     */
    public boolean valid = true;
    /**
     * Only isPremium is read here. A null value marks a fragment built with the no-argument
     * constructor and sends onCreateView to the host activity.
     */
    public PremiumStatus premiumStatus;
    /**
     * May be null; when present, its messageCount seeds credits and its presence changes the path
     * through the premium gate.
     */
    public PlanInfo planInfo;

    public JokesFragment() {
    }

    /**
     * Used when the create screen builds the form. A non-null premiumStatus here keeps
     * onCreateView from reading the host activity.
     */
    public JokesFragment(String topic, int type, PremiumStatus premiumStatus, PlanInfo planInfo) {
        this.topic = topic;
        this.type = type;
        this.premiumStatus = premiumStatus;
        this.planInfo = planInfo;
    }

    /**
     * The toolbar and the write button are the host activity's; the button's clicks come here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (premiumStatus == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            topic = host.topic;
            type = host.type;
            premiumStatus = host.dataHolder;
            planInfo = host.contentHolder;
        }
        // Holds the topic and language inputs; the toolbar and write button are looked up in the
        // activity instead, since they are not in this layout.
        rootView = inflater.inflate(R.layout.frag_ai_topic_language, container, false);
        prefs = new PrefsHelper(getActivity());
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);
        topicLayout = rootView.findViewById(R.id.tilTopic);
        topicInput = rootView.findViewById(R.id.eTextTopic);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);
        // Setting the listener replaces any earlier one, so the shared button acts for whichever
        // fragment created its view last.
        writeButton.setOnClickListener(this);
        writeButton.setVisibility(View.VISIBLE);
        TextHelper.setToolbarTitle(getResources(), R.string.label_home_create_ai, TextHelper.newBuilder(""), toolbar);
        topicLayout.setHint(getResources().getString(R.string.label_jokes_for));
        // Fills the topic box with the topic carried in from the create screen, so the user can
        // edit it before writing.
        TextHelper.setInputText(TextHelper.newBuilder(""), topic, topicInput);
        // The free count is loaded only while 0: from the plan when one was passed, else from
        // the saved count.
        if (credits == 0) {
            // Example: with a plan whose messageCount is 3, credits becomes 3 and the saved count
            // is not read; with no plan, the saved count is used.
            credits = planInfo != null ? planInfo.messageCount : prefs.getDefaultMsgCount();
        }
        // Item 0 of the array is the default language; the listener shows the "other" box for "Other".
        languageItems = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.ai_create_section_language_list)) {
            OptionItem item = new OptionItem();
            item.name = name;
            languageItems.add(item);
        }
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageDropdown.setOnItemClickListener(new JokesLanguageListener(this));
        // language starts as item 0's name, so a form submitted without touching the dropdown
        // still passes the language check.
        language = languageItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown, false);
        // The adapter gets the same list the listener indexes by position, which keeps tapped rows
        // and stored names aligned.
        languageDropdown.setAdapter(new OptionAdapter(getActivity(), languageItems));
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnWriteForMe) {
            // Read afresh on each click, so edits made after an earlier failed click are used.
            topic = TextHelper.textOf(topicInput);
            valid = true;
            // A blank topic marks the field but does not return early, so the language check below
            // can still show its error on the same click.
            if (topic.length() == 0) {
                topicInput.setError("Please provide details");
                valid = false;
            }
            // A visible "other" box replaces the dropdown value with its text; left empty, the
            // value check below fails.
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
                // The same gate as the other forms: non-premium users without free messages go to
                // the plans screen.
                if (!premiumStatus.isPremium) {
                    if (planInfo != null) {
                        if (credits != 0) {
                            return;
                        }
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                    // With no plan passed, a non-premium user whose count is not 0 falls through
                    // to submitRequest.
                    if (credits == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                }
                // Reached for premium users, or for non-premium users with no plan and a count
                // other than 0.
                submitRequest();
            }
        }
    }

    public final void submitRequest() {
        // Example: topic "cats" and language "English" give "Write jokes on cats & keep the
        // language English"; the bare topic and type are passed along with it.
        openAiResult("Write jokes on " + topic + " & keep the language " + language, type, topic);
    }
}
