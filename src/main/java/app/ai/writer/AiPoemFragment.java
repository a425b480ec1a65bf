/*
 * Builds a poem-writing form inside the create screen and turns its inputs into one prompt that it
 * hands to AIResultActivity. onCreateView first restores the premium status and plan info from the
 * host when the fragment was made without them. It then inflates the form, hooks the host's write
 * button to this fragment, and fills the structure, syllables, tone and language dropdowns from
 * string arrays, preselecting each first entry. The item listeners are separate classes that
 * receive the fragment itself. onClick reads the form and marks every empty field, then either
 * starts the result screen or sends non-premium users with a zero usage count to the plans screen.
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

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AIResultActivity;

import java.util.ArrayList;

import adapter.OptionAdapter;
import analytics.Analytics;
import app.ai.base.BaseFragment;
import billing.PlanInfo;
import premium.PremiumStatus;
import app.ai.ui.ColorUtils;
import model.OptionItem;
import prefs.PrefsHelper;
import text.TextHelper;

public class AiPoemFragment extends BaseFragment implements View.OnClickListener {

    /**
     * type is only passed on, as the "type" extra of the result screen.
     */
    public int type = 0;
    /**
     * subject, structure, syllables, tone and language are the parts of the prompt; onCreateView
     * presets the last four to each list's first entry, and onClick overwrites them with the typed
     * text when an other-field is shown.
     */
    public String subject = "";
    public String structure = "";
    public String syllables = "";
    public String tone = "";
    public String language = "";
    /**
     * Stays 0 until onCreateView loads it, from plan info's messageCount when that exists or else
     * from the stored preferences; onClick treats 0 as the case that sends non-premium users to
     * the plans screen.
     */
    public int usageCount = 0;
    /**
     * Collects the outcome of every test in one click, so all missing fields get their errors
     * before the method decides whether to go on.
     */
    public boolean check = true;

    public View rootView;
    public PrefsHelper accessHelper;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    public TextInputEditText keyPointsInput;
    public TextInputLayout structureLayout;
    public AutoCompleteTextView structureDropdown;
    public ArrayList<OptionItem> structureItems;
    public OptionAdapter structureAdapter;
    public TextInputLayout otherStructureLayout;
    public TextInputEditText otherStructureInput;
    public TextInputLayout syllablesLayout;
    public AutoCompleteTextView syllablesDropdown;
    public ArrayList<OptionItem> syllablesItems;
    public OptionAdapter syllablesAdapter;
    public TextInputLayout otherSyllablesLayout;
    public TextInputEditText otherSyllablesInput;
    public TextInputLayout toneLayout;
    public AutoCompleteTextView toneDropdown;
    public ArrayList<OptionItem> toneItems;
    public OptionAdapter toneAdapter;
    public TextInputLayout otherToneLayout;
    public TextInputEditText otherToneInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public ArrayList<OptionItem> languageItems;
    public OptionAdapter languageAdapter;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;
    public PremiumStatus subscription;
    public PlanInfo initialData;

    /**
     * Public and empty so the framework can re-create the fragment from its class alone; every
     * field then keeps its default until onCreateView runs.
     */
    public AiPoemFragment() {
    }

    /**
     * The no-argument constructor leaves subscription null until onCreateView takes the create
     * screen's values; onClick reads subscription.isPremium once all fields pass.
     */
    public AiPoemFragment(String subject, int type, PremiumStatus subscription, PlanInfo remoteConfigure) {
        this.subject = subject;
        this.type = type;
        this.subscription = subscription;
        this.initialData = remoteConfigure;
    }

    @Override
    public void onClick(View v) {
        // The host's write button is the only view wired to this listener, so clicks from other
        // ids are ignored.
        if (v.getId() == R.id.btnWriteForMe) {
            // Empty key points fail the form, but the checks go on so the user sees every error at
            // once.
            subject = TextHelper.textOf(keyPointsInput);
            check = true;
            if (subject.length() == 0) {
                keyPointsInput.setError("Please provide key points");
                check = false;
            }
            // When the other-structure field is shown, its typed text replaces the list value; if
            // it is left blank, structure becomes empty, so the test further down also flags the
            // dropdown and fails the form.
            if (otherStructureLayout.getVisibility() == View.VISIBLE) {
                structure = TextHelper.textOf(otherStructureInput);
                if (structure.length() == 0) {
                    otherStructureInput.setError("Please enter other type here");
                }
            }
            // Syllables, tone and language follow the same rule as structure, each with its own
            // other-field.
            if (otherSyllablesLayout.getVisibility() == View.VISIBLE) {
                syllables = TextHelper.textOf(otherSyllablesInput);
                if (syllables.length() == 0) {
                    otherSyllablesInput.setError("Please enter other type here");
                }
            }
            if (otherToneLayout.getVisibility() == View.VISIBLE) {
                tone = TextHelper.textOf(otherToneInput);
                if (tone.length() == 0) {
                    otherToneInput.setError("Please enter other type here");
                }
            }
            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }
            // These tests run after the other-fields are read, so a blank free-text entry counts
            // as a missing selection.
            if (structure.length() == 0) {
                structureLayout.setError("Please select at least one");
                check = false;
            }
            if (syllables.length() == 0) {
                syllablesLayout.setError("Please select at least one");
                check = false;
            }
            if (tone.length() == 0) {
                toneLayout.setError("Please select at least one");
                check = false;
            }
            if (language.length() == 0) {
                languageLayout.setError("Please select at least one");
                check = false;
            }
            if (check) {
                // subscription must be set by now, either by the four-argument constructor or by
                // onCreateView from the host.
                if (subscription.isPremium) {
                    startResultActivity();
                } else {
                    // Non-premium users: with plan info present, generation never starts here
                    if (initialData != null) {
                        // With plan info present, a usageCount of 0 opens the plans screen, and
                        // any other count returns with nothing started.
                        if (usageCount == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        }
                        return;
                    } else if (usageCount == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                    startResultActivity();
                }
            }
        }
    }

    /**
     * Joins the form values into one sentence-style prompt, logs it, and opens AIResultActivity
     * with the prompt, type and subject as extras. For subject "rain" and tone "calm" the text
     * begins "Write a poetry on rain & keep the poetic structure" and later holds " & keep the
     * tone calm".
     */
    public final void startResultActivity() {
        String msg = TextHelper.newBuilder("Write a poetry on ").append(subject).append(" & keep the poetic structure")
                .append(structure).append(" & The number of syllables for each line of verse to be")
                .append(syllables).append(" & keep the tone ").append(tone)
                .append(" & add smileys & auto detect the key points language & write in the same detected language ")
                .append(language).toString();

        // The full prompt goes into the analytics message after the "message :- " prefix, under
        // the pressed event name.
        Analytics.logEvent(0L, TextHelper.concat("message :- ", msg), "", "event_app_create_ai_write_for_me_pressed");

        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("type", type);
        intent.putExtra("subject", subject);
        // The result screen is started through the Analytics helper rather than by calling
        // startActivity directly.
        Analytics.launchActivity(getActivity(), intent, false, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the hosting activity is an AICreateActivity; any other host throws
        // ClassCastException here.
        if (subscription == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            subject = host.topic;
            type = host.type;
            subscription = host.dataHolder;
            initialData = host.contentHolder;
        }

        rootView = inflater.inflate(R.layout.frag_ai_poetry, container, false);

        accessHelper = new PrefsHelper(getActivity());

        // The toolbar and the write button belong to the host activity, not to this layout, so
        // CalendarFragment uses the same button. setOnClickListener below replaces any listener an
        // earlier form set, leaving this fragment as the handler.
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);
        TextInputLayout keyPointsLayout = rootView.findViewById(R.id.tilKeyPoints);
        keyPointsInput = rootView.findViewById(R.id.eTextKeyPoints);
        structureLayout = rootView.findViewById(R.id.tilSelectStructure);
        structureDropdown = rootView.findViewById(R.id.acSelectStructure);
        otherStructureLayout = rootView.findViewById(R.id.tilOtherStructure);
        otherStructureInput = rootView.findViewById(R.id.eTextOtherStructure);
        syllablesLayout = rootView.findViewById(R.id.tilSelectSyllables);
        syllablesDropdown = rootView.findViewById(R.id.acSelectSyllables);
        otherSyllablesLayout = rootView.findViewById(R.id.tilOtherSyllables);
        otherSyllablesInput = rootView.findViewById(R.id.eTextOtherSyllables);
        toneLayout = rootView.findViewById(R.id.tilSelectTone);
        toneDropdown = rootView.findViewById(R.id.acSelectTone);
        otherToneLayout = rootView.findViewById(R.id.tilOtherTone);
        otherToneInput = rootView.findViewById(R.id.eTextOtherTone);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        writeButton.setOnClickListener(this);

        StringBuilder message;
        message = TextHelper.newBuilder("");
        // The title comes from a resource string, copied through a fresh builder.
        message.append(getResources().getString(R.string.label_home_create_ai));
        toolbar.setTitle(message.toString());

        writeButton.setVisibility(View.VISIBLE);

        message = TextHelper.newBuilder("");
        // Passes the incoming subject, from the constructor or from the host, to
        // TextHelper.setInputText together with the key-points input.
        TextHelper.setInputText(message, subject, keyPointsInput);
        // All four dropdown popups get the same light primary background colour.
        structureDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        syllablesDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        toneDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // The count is loaded only while it is still 0, so a value this instance already holds
        // survives when the view is built again; plan info's messageCount takes priority over the
        // stored count whenever plan info exists.
        if (initialData == null) {
            if (usageCount == 0) {
                usageCount = accessHelper.getUsageCount();
            }
        } else {
            if (usageCount == 0) {
                usageCount = initialData.messageCount;
            }
        }

        // Each string in the resource array becomes one OptionItem that holds only its name.
        String[] optionNames = getResources().getStringArray(R.array.ai_create_section_structure_list);
        structureItems = new ArrayList<>();
        for (int i = 0; i < optionNames.length; i++) {
            OptionItem item = new OptionItem();
            item.name = optionNames[i];
            structureItems.add(item);
        }
        // The listener is given the fragment itself, so it can reach the fields declared above.
        structureDropdown.setOnItemClickListener(new PoemStructureListener(this));

        // get(0) needs the array to hold at least one entry; the first entry is the default
        // choice, so the form can pass validation without the user touching this dropdown.
        structure = structureItems.get(0).name;
        message = TextHelper.newBuilder("");
        TextHelper.setDropdownText(message, structure, structureDropdown, false);

        // structureItems was just built, so it is non-null here, and the freshly inflated dropdown
        // has no adapter yet, so the first branch creates and attaches one.
        if (structureItems != null && structureItems.size() > 0) {
            if (structureDropdown.getAdapter() == null) {
                structureAdapter = new OptionAdapter(getActivity(), structureItems);
                structureDropdown.setAdapter(structureAdapter);
            } else {
                // The else branch refreshes the adapter kept in the field instead of making a new
                // one.
                structureDropdown.invalidate();
                structureAdapter.notifyDataSetChanged();
            }
        }

        // Syllables, tone and language repeat the structure steps, each with its own array,
        // listener, default and adapter.
        optionNames = getResources().getStringArray(R.array.ai_create_section_syllable_count_list);
        syllablesItems = new ArrayList<>();
        for (int i = 0; i < optionNames.length; i++) {
            OptionItem item = new OptionItem();
            item.name = optionNames[i];
            syllablesItems.add(item);
        }
        syllablesDropdown.setOnItemClickListener(new PoemSyllablesListener(this));

        syllables = syllablesItems.get(0).name;
        message = TextHelper.newBuilder("");
        TextHelper.setDropdownText(message, syllables, syllablesDropdown, false);

        if (syllablesItems != null && syllablesItems.size() > 0) {
            if (syllablesDropdown.getAdapter() == null) {
                syllablesAdapter = new OptionAdapter(getActivity(), syllablesItems);
                syllablesDropdown.setAdapter(syllablesAdapter);
            } else {
                syllablesDropdown.invalidate();
                syllablesAdapter.notifyDataSetChanged();
            }
        }

        // The first tone entry becomes the default, like the structure and syllables defaults.
        optionNames = getResources().getStringArray(R.array.ai_create_section_tone_list);
        toneItems = new ArrayList<>();
        for (int i = 0; i < optionNames.length; i++) {
            OptionItem item = new OptionItem();
            item.name = optionNames[i];
            toneItems.add(item);
        }
        toneDropdown.setOnItemClickListener(new PoemToneSelectListener(this));

        tone = toneItems.get(0).name;
        message = TextHelper.newBuilder("");
        TextHelper.setDropdownText(message, tone, toneDropdown, false);

        if (toneItems != null && toneItems.size() > 0) {
            if (toneDropdown.getAdapter() == null) {
                toneAdapter = new OptionAdapter(getActivity(), toneItems);
                toneDropdown.setAdapter(toneAdapter);
            } else {
                toneDropdown.invalidate();
                toneAdapter.notifyDataSetChanged();
            }
        }

        // The language list is the same resource array that CalendarFragment uses.
        optionNames = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageItems = new ArrayList<>();
        for (int i = 0; i < optionNames.length; i++) {
            OptionItem item = new OptionItem();
            item.name = optionNames[i];
            languageItems.add(item);
        }
        languageDropdown.setOnItemClickListener(new PoemLanguageSelectListener(this));

        language = languageItems.get(0).name;
        message = TextHelper.newBuilder("");
        TextHelper.setDropdownText(message, language, languageDropdown, false);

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
