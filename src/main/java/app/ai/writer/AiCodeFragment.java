/*
 * Collects a code-writing request on the create screen and hands it to the result screen as one
 * prompt string. onCreateView inflates the form, fills the type and language dropdowns from
 * string-array resources and takes over the host activity's shared write button.
 * CodeLanguageSelectListener writes later language picks back into this fragment's public fields.
 * On click, onClick reads the text fields, marks empty inputs, gates non-premium users on
 * defaultIndex and calls submitRequest, which builds the prompt, logs it and starts
 * AIResultActivity.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import adapter.OptionAdapter;
import analytics.Analytics;
import app.ai.base.BaseFragment;
import app.ai.ui.ColorUtils;
import model.OptionItem;
import billing.PlanInfo;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import text.TextHelper;

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AIResultActivity;

import java.util.ArrayList;

public class AiCodeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Passed through unchanged to AIResultActivity as the "type" extra; nothing else here reads
     * it.
     */
    public int type = 0;
    public PrefsHelper prefs;
    public View rootView;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    public TextInputLayout keyPointsLayout;
    public TextInputEditText keyPointsEdit, platformEdit;
    public AppCompatTextView typeLabel;
    public TextInputLayout typeLayout;
    public AutoCompleteTextView typeSelect;

    /**
     * subject starts as the create screen's topic and prefills the key-points box; on click it is
     * replaced by whatever that box holds.
     */
    public String subject = "";
    public String platform = "";
    /**
     * selectedType and selectedLanguage hold the current dropdown choice, or the text typed into
     * the matching "Other" field once onClick reads it; an empty value means nothing usable was
     * chosen and blocks submission.
     */
    public String selectedType = "";
    public String selectedLanguage = "";
    public TextInputLayout languageLayout, otherLanguageLayout;
    public TextInputEditText otherLanguageEdit;
    public TextInputLayout otherTypeLayout;
    public TextInputEditText otherTypeEdit;
    public AutoCompleteTextView languageSelect;
    /**
     * Gate for non-premium users, seeded in onCreateView from the saved free uses or the plan's
     * message count; a value of zero sends the user to the plans screen instead of submitting.
     */
    public int defaultIndex = 0;
    public boolean valid = true;
    public PremiumStatus user;
    public PlanInfo config;
    public ArrayList<OptionItem> typeOptions;
    public OptionAdapter typeAdapter;
    public ArrayList<OptionItem> languageOptions;
    public OptionAdapter languageAdapter;

    /**
     * The system uses this constructor when it recreates the fragment; onCreateView then takes the
     * create screen's values.
     */
    public AiCodeFragment() {
    }

    /**
     * Normal entry point: the create screen passes the topic, a type code for the result screen,
     * the user's premium status and the plan info, which may be null.
     */
    public AiCodeFragment(String subject, int type, PremiumStatus user, PlanInfo config) {
        this.subject = subject;
        this.type = type;
        this.user = user;
        this.config = config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (user == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            subject = host.topic;
            type = host.type;
            user = host.dataHolder;
            config = host.contentHolder;
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_ai_code, container, false);

        BaseFragment owner = (BaseFragment) getParentFragment();

        prefs = new PrefsHelper(getActivity());

        // The toolbar and write button live in the host activity's layout, not in frag_ai_code, so
        // they are found through getActivity(); setting this fragment as the button's click
        // listener replaces any listener an earlier form set, so the last created form handles the
        // click.
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);

        keyPointsLayout = rootView.findViewById(R.id.tilKeyPoints);
        keyPointsEdit = rootView.findViewById(R.id.eTextKeyPoints);

        TextInputLayout languageCodeLayout = rootView.findViewById(R.id.tilPlatformType);
        platformEdit = rootView.findViewById(R.id.eTextPlatformType);

        typeLabel = rootView.findViewById(R.id.txtTypeLabel);
        typeLayout = rootView.findViewById(R.id.tilSelectType);
        typeSelect = rootView.findViewById(R.id.acSelectType);
        otherTypeLayout = (TextInputLayout) rootView.findViewById(R.id.tilOtherType);
        otherTypeEdit = (TextInputEditText) rootView.findViewById(R.id.eTextOtherType);

        languageLayout = (TextInputLayout) rootView.findViewById(R.id.tilSelectLanguage);
        languageSelect = (AutoCompleteTextView) rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = (TextInputLayout) rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageEdit = (TextInputEditText) rootView.findViewById(R.id.eTextOtherLanguage);

        writeButton.setOnClickListener(this);

        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());

        keyPointsLayout.setHint(TextHelper.newBuilder("").append(getResources().getString(R.string.label_write_a_code_for)).toString());
        typeLabel.setText(TextHelper.newBuilder("").append(getResources().getString(R.string.label_output_type)).toString());

        writeButton.setVisibility(View.VISIBLE);
        // Prefills the key-points box with the topic from the constructor or the host, so the user
        // can edit it before submitting.
        TextHelper.setInputText(TextHelper.newBuilder(""),
                subject, keyPointsEdit);

        typeSelect.setDropDownBackgroundDrawable(new ColorDrawable(
                ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageSelect.setDropDownBackgroundDrawable(new ColorDrawable(
                ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // defaultIndex is seeded only while it is still zero, so a nonzero count survives if
        // onCreateView runs again on the same instance; with no plan info it falls back to the
        // free-use count from PrefsHelper.
        if (config == null) {
            if (defaultIndex == 0) {
                defaultIndex = prefs.getFreeUses();
            }
        } else {
            if (defaultIndex == 0) {
                defaultIndex = config.messageCount;
            }
        }

        // Each string of the type array becomes one OptionItem; the first is preselected right
        // below, so the array must not be empty or get(0) throws.
        String[] typeOptionList = getResources().getStringArray(R.array.ai_create_section_type_list);
        typeOptions = new ArrayList<>();
        for (int i = 0; i < typeOptionList.length; i++) {
            OptionItem item = new OptionItem();
            item.name = typeOptionList[i];
            typeOptions.add(item);
        }
        typeSelect.setOnItemClickListener(new CodeTypeListener(this));
        selectedType = typeOptions.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""),
                selectedType, typeSelect, false);

        if (typeOptions != null && typeOptions.size() > 0) {
            // A freshly inflated dropdown has no adapter yet, so one is built from the new list
            // here.
            if (typeSelect.getAdapter() == null) {
                typeAdapter = new OptionAdapter(getActivity(), typeOptions);
                typeSelect.setAdapter(typeAdapter);
            } else {
                typeSelect.invalidate();
                typeAdapter.notifyDataSetChanged();
            }
        }

        String[] languageOptionList = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageOptions = new ArrayList<>();
        for (int i = 0; i < languageOptionList.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageOptionList[i];
            languageOptions.add(item);
        }
        // The listener keeps this fragment and writes the clicked language into selectedLanguage,
        // opening the "Other" field when that option is picked.
        languageSelect.setOnItemClickListener(new CodeLanguageSelectListener(this));
        selectedLanguage = languageOptions.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""),
                selectedLanguage, languageSelect, false);

        if (languageOptions != null && languageOptions.size() > 0) {
            if (languageSelect.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languageOptions);
                languageSelect.setAdapter(languageAdapter);
            } else {
                languageSelect.invalidate();
                languageAdapter.notifyDataSetChanged();
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the shared write button is handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.btnWriteForMe:
                subject = TextHelper.textOf(keyPointsEdit);
                platform = TextHelper.textOf(platformEdit);

                // Reset on every click so an earlier failed attempt does not block this one; each
                // check below can only clear it.
                valid = true;

                if (subject.length() == 0) {
                    keyPointsEdit.setError("Please provide key points");
                    valid = false;
                }

                if (platform.length() == 0) {
                    platformEdit.setError("Please provide platform/language");
                    valid = false;
                }

                // While the "Other" type field is showing, its text replaces the dropdown choice;
                // if it is left blank, selectedType becomes empty and the check further down marks
                // the dropdown and stops submission.
                if (otherTypeLayout.getVisibility() == View.VISIBLE) {
                    selectedType = TextHelper.textOf(otherTypeEdit);
                    if (selectedType.length() == 0) {
                        otherTypeEdit.setError("Please enter other type here");
                    }
                }

                // CodeLanguageSelectListener shows this field and empties selectedLanguage when
                // "Other" is picked, so the typed text becomes the language and a blank entry
                // fails the language check below.
                if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                    selectedLanguage = TextHelper.textOf(otherLanguageEdit);
                    if (selectedLanguage.length() == 0) {
                        otherLanguageEdit.setError("Please enter other language here");
                    }
                }

                if (selectedType.length() == 0) {
                    typeLayout.setError("Please select at least one");
                    valid = false;
                }

                if (selectedLanguage.length() == 0) {
                    languageLayout.setError("Please select at least one");
                    valid = false;
                }

                if (valid) {
                    // Non-premium users are checked against their free uses
                    if (!user.isPremium) {
                        if (config != null) {
                            if (defaultIndex != 0) {
                                break;
                            }
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                            break;
                        }
                        // With no plan info, a zero count redirects to the plans screen and stops;
                        // any nonzero count falls through to submitRequest.
                        if (defaultIndex == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                            break;
                        }
                    }
                    submitRequest();
                }
                break;
        }
    }

    /**
     * Joins the inputs into one prompt: key points "sort a list", platform "Kotlin", type T and
     * language L give "write a code for sort a list & keep the language in Kotlin & T & keep the
     * output language in L". The prompt is logged, then sent to AIResultActivity as "msg" with the
     * type code and the key-points text as "subject".
     */
    public final void submitRequest() {
        String message = TextHelper.newBuilder("write a code for ").append(subject)
                .append(" & keep the language in ").append(platform)
                .append(" & ").append(selectedType)
                .append(" & keep the output language in ").append(selectedLanguage).toString();
        Analytics.logEvent(0L, TextHelper.concat("message :- ", message),
                "",
                "event_app_create_ai_write_for_me_pressed");

        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", message);
        intent.putExtra("type", type);
        intent.putExtra("subject", subject);
        Analytics.launchActivity(getActivity(), intent, false,
                true);
    }
}
