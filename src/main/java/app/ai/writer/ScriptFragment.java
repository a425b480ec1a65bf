/*
 * Builds a script request from key points and three choices (type, genre and language). Each
 * choice is replaced by free text from its "other" field when that field is shown. onCreateView
 * takes the plan values and the starting key points from the constructor or, after re-creation,
 * from AICreateActivity. It then sets the allowance, fills the three dropdown lists and registers
 * this fragment on the host's write button. onClick reads the inputs, checks that key points,
 * type, genre and language are all non-empty, applies the plan check and calls submit. submit logs
 * the prompt and starts AIResultActivity with it.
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

import adapter.OptionAdapter;
import analytics.Analytics;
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
import com.lib.chat.gpt.main.activity.AIResultActivity;

import java.util.ArrayList;

public class ScriptFragment extends BaseFragment implements View.OnClickListener {

    public PrefsHelper usage;
    public OptionAdapter typeAdapter;
    public OptionAdapter genreAdapter;
    public OptionAdapter languageAdapter;
    public ArrayList<OptionItem> types;
    public ArrayList<OptionItem> genres;
    public ArrayList<OptionItem> languages;
    public View view;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    public TextInputEditText keyPointsInput;
    public TextInputLayout typeLayout;
    public AutoCompleteTextView typeDropdown;
    public TextInputLayout otherTypeLayout;
    public TextInputEditText otherTypeInput;
    public TextInputLayout genreLayout;
    public AutoCompleteTextView genreDropdown;
    public TextInputLayout otherGenreLayout;
    public TextInputEditText otherGenreInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;
    /**
     * mode is only forwarded as the "type" extra. tokenCount is the allowance checked before
     * submitting.
     */
    public int mode = 0;
    public String keyPoints = "";
    /**
     * type, genre and language hold the chosen or typed values; unlike language, type and genre
     * get no default in onCreateView, so they start empty.
     */
    public String type = "";
    public String genre = "";
    public String language = "";
    /**
     * Filled in onCreateView only while still 0, from planInfo.messageCount when a plan is given
     * or the stored default otherwise.
     */
    public int tokenCount = 0;
    /**
     * Reset at the start of each click, so only that click's checks decide whether submit runs.
     */
    public boolean valid = true;
    public PremiumStatus userPlan;
    public PlanInfo planInfo;

    /**
     * The framework uses this constructor to re-create the fragment. onCreateView then takes the
     * create screen's values.
     */
    public ScriptFragment() {
    }

    /**
     * keyPoints becomes the key-points field's starting text; userPlan must not be null, since
     * onClick reads userPlan.isPremium and onCreateView treats a null userPlan as re-creation and
     * reloads all four values from the host.
     */
    public ScriptFragment(String keyPoints, int mode, PremiumStatus userPlan, PlanInfo planInfo) {
        this.keyPoints = keyPoints;
        this.mode = mode;
        this.userPlan = userPlan;
        this.planInfo = planInfo;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWriteForMe) {
            // keyPoints is read again on every click, so the constructor's value matters only as
            // the field's initial content.
            keyPoints = TextHelper.textOf(keyPointsInput);
            valid = true;
            if (keyPoints.length() == 0) {
                keyPointsInput.setError("Please provide key points");
                valid = false;
            }
            // Each shown "other" field overrides its dropdown's value; an empty one gets an error
            // and leaves the value empty, so the matching check below also fails.
            if (otherTypeLayout.getVisibility() == View.VISIBLE) {
                type = TextHelper.textOf(otherTypeInput);
                if (type.length() == 0) {
                    otherTypeInput.setError("Please enter other type here");
                }
            }
            if (otherGenreLayout.getVisibility() == View.VISIBLE) {
                genre = TextHelper.textOf(otherGenreInput);
                if (genre.length() == 0) {
                    otherGenreInput.setError("Please enter other genre here");
                }
            }
            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }
            // These checks run after the overrides so that typed values count; an empty type,
            // genre or language sets an error on its layout and fails the form.
            if (type.length() == 0) {
                typeLayout.setError("Please select at least one");
                valid = false;
            }
            if (genre.length() == 0) {
                genreLayout.setError("Please select at least one");
                valid = false;
            }
            if (language.length() == 0) {
                languageLayout.setError("Please select at least one");
                valid = false;
            }
            // Premium users submit directly; a non-premium user whose tokenCount is 0 is sent to
            // openPlans with the redirection event name and nothing is sent.
            if (valid) {
                if (!userPlan.isPremium) {
                    if (planInfo != null) {
                        if (tokenCount != 0) {
                            return;
                        }
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                    if (tokenCount == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                }
                submit();
            }
        }
    }

    public final void submit() {
        // Example: type "short film", keyPoints "a lost dog finds home", genre "drama" and
        // language "English" give "write a script for a short film with key points a lost dog
        // finds home and keep the genre drama & auto detect the key points language & write in the
        // same detected language English".
        String prompt = TextHelper.newBuilder("write a script for a ").append(type).append(" with key points ").append(keyPoints).append(" and keep the genre ")
                .append(genre).append(" & auto detect the key points language & write in the same detected language ").append(language).toString();
        // The prompt is logged under the pressed event, then the result screen gets it as "msg"
        // with keyPoints as "subject".
        Analytics.logEvent(0L, TextHelper.concat("message :- ", prompt), "", "event_app_create_ai_write_for_me_pressed");
        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", prompt);
        // The value sent as "type" is mode, not the selected script type.
        intent.putExtra("type", mode);
        intent.putExtra("subject", keyPoints);
        Analytics.launchActivity(getActivity(), intent, false, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (userPlan == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            keyPoints = host.topic;
            mode = host.type;
            userPlan = host.dataHolder;
            planInfo = host.contentHolder;
        }
        view = inflater.inflate(R.layout.frag_ai_script, container, false);
        usage = new PrefsHelper(getActivity());
        toolbar = getActivity().findViewById(R.id.toolbar);
        // The write button and toolbar come from the host activity; setting this fragment as the
        // listener replaces any listener set there by another form.
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);
        TextInputLayout keyPointsLayout = view.findViewById(R.id.tilKeyPoints);
        keyPointsInput = view.findViewById(R.id.eTextKeyPoints);
        typeLayout = view.findViewById(R.id.tilSelectType);
        typeDropdown = view.findViewById(R.id.acSelectType);
        otherTypeLayout = view.findViewById(R.id.tilOtherType);
        otherTypeInput = view.findViewById(R.id.eTextOtherType);
        genreLayout = view.findViewById(R.id.tilSelectGenre);
        genreDropdown = view.findViewById(R.id.acSelectGenre);
        otherGenreLayout = view.findViewById(R.id.tilOtherGenre);
        otherGenreInput = view.findViewById(R.id.eTextOtherGenre);
        languageLayout = view.findViewById(R.id.tilSelectLanguage);
        languageDropdown = view.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = view.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = view.findViewById(R.id.eTextOtherLanguage);
        writeButton.setOnClickListener(this);
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeButton.setVisibility(View.VISIBLE);
        // Shows the key points given to the constructor, or the host's topic after re-creation.
        TextHelper.setInputText(TextHelper.newBuilder(""), keyPoints, keyPointsInput);
        typeDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        genreDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        // A nonzero tokenCount is kept, so a new view for the same instance keeps the earlier
        // allowance.
        if (planInfo == null) {
            if (tokenCount == 0) {
                tokenCount = usage.getDefaultMaxTokens();
            }
        } else {
            if (tokenCount == 0) {
                tokenCount = planInfo.messageCount;
            }
        }
        // The type and genre lists are built and bound the same way as the language list but get
        // no default text, so their dropdowns start without a value.
        String[] typeItems = getResources().getStringArray(R.array.ai_create_section_type_list);
        types = new ArrayList<>();
        for (int i = 0; i < typeItems.length; i++) {
            OptionItem optionModel = new OptionItem();
            optionModel.name = typeItems[i];
            types.add(optionModel);
        }
        typeDropdown.setOnItemClickListener(new ScriptTypeListener(this));
        if (types != null && types.size() > 0) {
            if (typeDropdown.getAdapter() == null) {
                typeAdapter = new OptionAdapter(getActivity(), types);
                typeDropdown.setAdapter(typeAdapter);
            } else {
                typeDropdown.invalidate();
                typeAdapter.notifyDataSetChanged();
            }
        }
        String[] genreItems = getResources().getStringArray(R.array.ai_create_section_genre_list);
        genres = new ArrayList<>();
        for (int i = 0; i < genreItems.length; i++) {
            OptionItem optionModel = new OptionItem();
            optionModel.name = genreItems[i];
            genres.add(optionModel);
        }
        genreDropdown.setOnItemClickListener(new ScriptGenreListener(this));
        if (genres != null && genres.size() > 0) {
            if (genreDropdown.getAdapter() == null) {
                genreAdapter = new OptionAdapter(getActivity(), genres);
                genreDropdown.setAdapter(genreAdapter);
            } else {
                genreDropdown.invalidate();
                genreAdapter.notifyDataSetChanged();
            }
        }
        // The language array needs at least one entry, because languages.get(0) runs before the
        // size check below.
        String[] languageItems = getResources().getStringArray(R.array.ai_create_section_language_list);
        languages = new ArrayList<>();
        for (int i = 0; i < languageItems.length; i++) {
            OptionItem optionModel = new OptionItem();
            optionModel.name = languageItems[i];
            languages.add(optionModel);
        }
        languageDropdown.setOnItemClickListener(new ScriptLanguageListener(this));
        // The first language entry is written into both the dropdown and the language field, so
        // the language check passes without a selection.
        OptionItem listItem = languages.get(0);
        language = listItem.name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown, false);
        if (languages != null && languages.size() > 0) {
            // Each dropdown keeps its own adapter field, built for each newly inflated dropdown.
            if (languageDropdown.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languages);
                languageDropdown.setAdapter(languageAdapter);
            } else {
                languageDropdown.invalidate();
                languageAdapter.notifyDataSetChanged();
            }
        }
        return view;
    }


}
