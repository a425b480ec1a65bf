/*
 * Shows a form for a character sketch request inside the create screen, checks it when the shared
 * write button is pressed, and turns the entries into one prompt. onCreateView takes the plan
 * values from the constructor or, after re-creation, from AICreateActivity. It then sets the
 * allowance, builds the language list and registers this fragment as the button's click listener.
 * onClick reads the inputs into fields, marks empty ones with errors, applies the plan check and
 * then calls submit, which joins details, name and language into the prompt handed to
 * openAiResult.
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
import model.OptionItem;
import billing.PlanInfo;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import text.TextHelper;
import app.ai.ui.ColorUtils;
import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class CharacterSketchFragment extends BaseFragment implements View.OnClickListener {

    public TextInputEditText otherLanguageInput;
    public PrefsHelper usage;
    public OptionAdapter adapter;
    public ArrayList<OptionItem> languages;
    public View view;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    public TextInputEditText nameInput;
    public TextInputEditText detailsInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public TextInputLayout otherLanguageLayout;
    /**
     * name, details and language hold the values read on the last click; submit reads these fields
     * rather than the inputs, so it must run after onClick has filled them.
     */
    public String name = "";
    public String details = "";
    public String language = "";
    /**
     * Allowance taken from planInfo.messageCount when a plan is given, or the stored default
     * otherwise; a value that is already nonzero is kept when the view is made again.
     */
    public int maxTokens = 0;
    public int type;
    /**
     * Reset to true at the start of each click and cleared by any failed check, so only the
     * current click's checks decide whether submit runs.
     */
    public boolean valid = true;
    public PremiumStatus userPlan;
    public PlanInfo planInfo;

    /**
     * The framework uses this constructor to re-create the fragment. Values given to the other
     * constructor are kept only in fields, so an instance built this way takes them from the create
     * screen in onCreateView.
     */
    public CharacterSketchFragment() {
    }

    /**
     * userPlan must not be null: onClick reads userPlan.isPremium without a check, and
     * onCreateView treats a null userPlan as re-creation and replaces all three values from the
     * host activity.
     */
    public CharacterSketchFragment(int type, PremiumStatus userPlan, PlanInfo planInfo) {
        this.type = type;
        this.userPlan = userPlan;
        this.planInfo = planInfo;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWriteForMe) {
            name = TextHelper.textOf(nameInput);
            details = TextHelper.textOf(detailsInput);
            valid = true;
            if (name.length() == 0) {
                nameInput.setError("Please provide key points");
                valid = false;
            }
            if (details.length() == 0) {
                detailsInput.setError("Please provide key points");
                valid = false;
            }

            // When the other-language field is shown, its text replaces the chosen language; if it
            // is empty, language becomes empty too and the check below marks the form invalid.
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
            // Premium users go straight to submit; a non-premium user whose maxTokens is 0 is sent
            // to openPlans with the redirection event name and nothing is submitted.
            if (valid) {
                if (!userPlan.isPremium) {
                    if (planInfo != null) {
                        if (maxTokens != 0) {
                            return;
                        }
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                    if (maxTokens == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                }
                submit();
            }
        }
    }

    public final void submit() {
        // Example: details "a shy baker", name "Rook" and language "English" give "Develop a
        // Character Sketch for the character a shy baker & character name is Rook & keep the
        // language English"; details is also passed to openAiResult as its third argument.
        String prompt = TextHelper.newBuilder("Develop a Character Sketch for the character ").append(details).append(" & character name is ").append(name).append(" & keep the language ").append(language).toString();
        openAiResult(prompt, type, details);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (userPlan == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            type = host.type;
            userPlan = host.dataHolder;
            planInfo = host.contentHolder;
        }
        view = inflater.inflate(R.layout.frag_ai_char_dev, container, false);
        usage = new PrefsHelper(getActivity());
        toolbar = getActivity().findViewById(R.id.toolbar);
        // The toolbar and write button belong to the host activity, not this layout, so setting
        // this fragment as the listener replaces any listener another form set on the same button.
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);
        TextInputLayout nameLayout = view.findViewById(R.id.tilCharName);
        nameInput = view.findViewById(R.id.eTextCharName);
        TextInputLayout detailsLayout = view.findViewById(R.id.tilCharDetails);
        detailsInput = view.findViewById(R.id.eTextCharDetails);
        languageLayout = view.findViewById(R.id.tilSelectLanguage);
        languageDropdown = view.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = view.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = view.findViewById(R.id.eTextOtherLanguage);
        writeButton.setOnClickListener(this);
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_char_dev)).toString());
        writeButton.setVisibility(View.VISIBLE);
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        if (planInfo == null) {
            if (maxTokens == 0) {
                maxTokens = usage.getDefaultMaxTokens();
            }
        } else {
            if (maxTokens == 0) {
                maxTokens = planInfo.messageCount;
            }
        }
        // The string array must hold at least one entry, because languages.get(0) below runs
        // before the size check and would throw on an empty list.
        String[] languageItems = getResources().getStringArray(R.array.ai_create_section_language_list);
        languages = new ArrayList<>();
        for (int i = 0; i < languageItems.length; i++) {
            OptionItem optionModel = new OptionItem();
            optionModel.name = languageItems[i];
            languages.add(optionModel);
        }
        languageDropdown.setOnItemClickListener(new CharacterSketchLanguageListener(this));
        OptionItem listItem = languages.get(0);
        // The first list entry becomes the starting language and is written into the dropdown
        // before any choice is made.
        language = listItem.name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown, false);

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
        return view;
    }
}
