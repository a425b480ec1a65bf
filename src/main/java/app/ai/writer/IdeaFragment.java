/*
 * Shows a form for requesting ideas on a topic and, when the host's shared write button is
 * pressed, validates it and opens the result screen with a prompt. onCreateView takes the topic
 * and plan data from the constructor or the host activity, sets a title by type and loads the
 * languages; IdeaLanguageClickListener stores the language choice in the public fields. onClick
 * copies the inputs into fields and gates non-premium users before openIdeaResult builds the
 * prompt from those fields.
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

public class IdeaFragment extends BaseFragment implements View.OnClickListener {
    public AppCompatButton writeButton;
    public int type = 0;
    /**
     * Cached count that onClick tests for zero; it is filled once and kept across view rebuilds.
     */
    public int savedType = 0;
    public String ideaFor = "";
    public String keyPoints = "";
    /**
     * Bound to the description box under the layout id tilIdeaDesc, its text goes into the prompt
     * as key points.
     */
    public TextInputEditText keyPointsInput;
    public String language = "";

    public PrefsHelper preferences;
    public OptionAdapter languageAdapter;
    public Toolbar toolbar;
    public boolean isValid = true;
    public View rootView;

    public PremiumStatus subscription;
    public PlanInfo restoredState;

    public TextInputEditText ideaForInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;

    public ArrayList<OptionItem> languages;

    public IdeaFragment() {

    }

    /**
     * Passing a null sb makes onCreateView pull every value from the host, as after a system
     * recreate.
     */
    public IdeaFragment(String ideaFor, int type, PremiumStatus sb, PlanInfo ap) {
        this.ideaFor = ideaFor;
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
            ideaFor = host.topic;
            type = host.type;
            subscription = host.dataHolder;
            restoredState = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_idea, container, false);
        preferences = new PrefsHelper(getActivity());

        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);
        TextInputLayout ideaForLayout = rootView.findViewById(R.id.tilIdeaFor);
        ideaForInput = rootView.findViewById(R.id.eTextIdeaFor);
        TextInputLayout keyPointsLayout = rootView.findViewById(R.id.tilIdeaDesc);
        keyPointsInput = rootView.findViewById(R.id.eTextIdeaDesc);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        // The write button lives in the host activity, so this call takes the click over from any
        // form registered earlier.
        writeButton.setOnClickListener(this);

        // Only types 0, 5 and 6 set a title; any other type leaves the toolbar title as the host
        // left it.
        if (type == 0)
            TextHelper.setToolbarTitle(getResources(), R.string.label_home_create_ai, TextHelper.newBuilder(""), toolbar);
        else if (type == 5)
            TextHelper.setToolbarTitle(getResources(), R.string.label_create_outline, TextHelper.newBuilder(""), toolbar);
        else if (type == 6)
            TextHelper.setToolbarTitle(getResources(), R.string.label_plot_twist_gen, TextHelper.newBuilder(""), toolbar);
        writeButton.setVisibility(View.VISIBLE);

        TextHelper.setInputText(TextHelper.newBuilder(""), ideaFor, ideaForInput);
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        // savedType fills only while zero, from stored credits when no plan was restored and from
        // the plan's message count otherwise.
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
        languageDropdown.setOnItemClickListener(new IdeaLanguageClickListener(this));

        // The default is the first resource entry, so the list must not be empty at this point.
        language = languages.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown, false);
        if (languages != null && languages.size() > 0) {
            // The dropdown gets a new adapter when it has none; otherwise the kept one redraws.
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
            ideaFor = TextHelper.textOf(ideaForInput);
            keyPoints = TextHelper.textOf(keyPointsInput);

            isValid = true;
            // The topic is the only required text; the description may stay empty.
            if (ideaFor.length() == 0) {
                ideaForInput.setError("Please provide key points");
                isValid = false;
            }
            // With Other chosen, an empty typed language fails the next check too, so both boxes
            // show errors.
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
                    // Non-premium users reach the result only when no plan was restored and
                    // savedType is nonzero; a restored plan with a nonzero count ends the click
                    // silently.
                    if (restoredState != null && savedType != 0) {
                        return;
                    }
                    if (savedType == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                }
                openIdeaResult();
            }
        }
    }

    public final void openIdeaResult() {
        // Key points are always appended, so an empty description still adds the key points are
        // phrase before the language.
        String msg = TextHelper.newBuilder("Generate Some Ideas for ").append(ideaFor).append(" & key points are ").append(keyPoints).append(" & keep the language ").append(language).toString();
        // The built prompt is logged as the event message.
        Analytics.logEvent(0L,msg, "", "event_app_create_ai_write_for_me_pressed");

        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("type", type);
        // The topic, not the description, is passed as the subject extra along with the prompt and
        // type.
        intent.putExtra("subject", ideaFor);
        Analytics.launchActivity(getActivity(), intent, false, true);
    }

}
