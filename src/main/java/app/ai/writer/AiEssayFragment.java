/*
 * Collects an essay request (key points plus a type, tone and language, each picked from a
 * dropdown or typed into an "other" field) and turns it into a prompt for the AI result flow.
 * onCreateView reloads its arguments from the AICreateActivity host when needed, takes over the
 * host's toolbar and generate button, resolves planType and fills the three dropdowns from string
 * arrays with the first entry preselected. onClick rereads every field, marks each missing input,
 * checks premium and plan status, and only then calls submitEssay. submitEssay builds the prompt
 * text and hands it to BaseFragment's openAiResult. Each dropdown listener receives this fragment,
 * so they share its public fields.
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
import billing.PlanInfo;
import premium.PremiumStatus;
import app.ai.ui.ColorUtils;
import model.OptionItem;
import prefs.PrefsHelper;
import text.TextHelper;

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class AiEssayFragment extends BaseFragment implements View.OnClickListener {
    public PlanInfo plan;
    public PremiumStatus profile;
    /**
     * planType stays 0 until onCreateView fills it. Because the field lives on the fragment
     * instance, a nonzero value set earlier survives a rebuilt view and is not looked up again.
     * type is never read here; it is passed on unchanged to openAiResult.
     */
    public int planType = 0, type = 0;
    public PrefsHelper session;
    public Toolbar toolbar;
    public AppCompatButton btnGenerate;
    public TextInputEditText etTopic, etOtherType, etOtherTone, etOtherLanguage;
    public TextInputLayout tilType, tilTone, tilLanguage;
    public TextInputLayout tilOtherType, tilOtherTone, tilOtherLanguage;
    public AutoCompleteTextView acType, acTone, acLanguage;
    public OptionAdapter adapterType, adapterTone, adapterLanguage;
    public ArrayList<OptionItem> typeList, toneList, languageList;

    /**
     * The three selections start empty and are set to each list's first entry in onCreateView.
     * onClick may overwrite them with text typed into the matching "other" field.
     */
    public String topic = "", selectedType = "", selectedTone = "", selectedLanguage = "";
    /**
     * Reset to true at the start of every click and cleared by any failed check; submission
     * happens only while it is still true.
     */
    public boolean result = true;
    public View rootView;

    public AiEssayFragment() {
    }

    /**
     * Used when the host builds the form directly. A null profile here makes onCreateView replace
     * all four values with the host's.
     */
    public AiEssayFragment(String topic, int type, PremiumStatus profile, PlanInfo plan) {
        this.topic = topic;
        this.type = type;
        this.profile = profile;
        this.plan = plan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // profile doubles as the marker for missing arguments, so only a fragment without a
        // profile reloads topic, type, profile and plan from the host; the cast requires the host
        // to be an AICreateActivity.
        if (profile == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            topic = host.topic;
            type = host.type;
            profile = host.dataHolder;
            plan = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_essay, container, false);
        session = new PrefsHelper(getActivity());
        // The toolbar and generate button are looked up in the host activity's layout, not in
        // rootView, so they are shared with whatever the host shows. setOnClickListener below
        // replaces any earlier listener, making this fragment the button's handler.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        btnGenerate = (AppCompatButton) getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout tilTopic = (TextInputLayout) this.rootView.findViewById(R.id.tilKeyPoints);
        etTopic = (TextInputEditText) this.rootView.findViewById(R.id.eTextKeyPoints);

        tilType = (TextInputLayout) this.rootView.findViewById(R.id.tilSelectType);
        acType = (AutoCompleteTextView) this.rootView.findViewById(R.id.acSelectType);

        tilOtherType = (TextInputLayout) this.rootView.findViewById(R.id.tilOtherType);
        etOtherType = (TextInputEditText) this.rootView.findViewById(R.id.eTextOtherType);

        tilTone = (TextInputLayout) this.rootView.findViewById(R.id.tilSelectTone);
        acTone = (AutoCompleteTextView) this.rootView.findViewById(R.id.acSelectTone);

        tilOtherTone = (TextInputLayout) this.rootView.findViewById(R.id.tilOtherTone);
        etOtherTone = (TextInputEditText) this.rootView.findViewById(R.id.eTextOtherTone);

        tilLanguage = (TextInputLayout) this.rootView.findViewById(R.id.tilSelectLanguage);
        acLanguage = (AutoCompleteTextView) this.rootView.findViewById(R.id.acSelectLanguage);

        tilOtherLanguage = (TextInputLayout) this.rootView.findViewById(R.id.tilOtherLanguage);
        etOtherLanguage = (TextInputEditText) this.rootView.findViewById(R.id.eTextOtherLanguage);

        // handle Button Click
        btnGenerate.setOnClickListener(this);


        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        btnGenerate.setVisibility(View.VISIBLE);
        // Pre-fills the key-points field with the topic handed in by the constructor or the host.
        TextHelper.setInputText(TextHelper.newBuilder(""), topic, etTopic);

        // set background colors
        acType.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        acTone.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        acLanguage.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // planType is looked up only while it is 0: from stored preferences when there is no plan,
        // otherwise from plan.messageCount. If it is still 0, a non-premium user is sent to the
        // plans screen on submit.
        if (plan == null) {

            if (planType == 0) {
                planType = session.getPlanType();
            }
        } else {
            if (planType == 0) {
                planType = plan.messageCount;
            }
        }

        // populate the type list
        String[] typeArray = getResources().getStringArray(R.array.ai_create_section_type_list);
        // Each array entry becomes one OptionItem carrying only its name, kept in resource order.
        typeList = new ArrayList<OptionItem>();
        for (int i = 0; i < typeArray.length; i++) {
            OptionItem item = new OptionItem();
            item.name = typeArray[i];
            typeList.add(item);
        }

        // add item click listener on it
        acType.setOnItemClickListener(new AiEssayTypeItemClickListener(this));

        // The first entry is the default selection, so the resource array needs at least one entry
        // for this get(0) to succeed.
        selectedType = typeList.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), selectedType, acType, false);

        // show the list to the user
        if (typeList != null && typeList.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
            if (acType.getAdapter() == null) {
                adapterType = new OptionAdapter(getActivity(), typeList);
                acType.setAdapter(adapterType);
            } else {
                acType.invalidate();
                adapterType.notifyDataSetChanged();
            }
        }

        // populate the tone list
        String[] toneArray = getResources().getStringArray(R.array.ai_create_section_tone_list);
        toneList = new ArrayList<OptionItem>();
        for (int i = 0; i < toneArray.length; i++) {
            OptionItem item = new OptionItem();
            item.name = toneArray[i];
            toneList.add(item);
        }

        // add item click listener on it
        acTone.setOnItemClickListener(new EssayToneListener(this));

        // As with type, the first tone is preselected and the tone array must not be empty.
        selectedTone = toneList.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), selectedTone, acTone, false);

        // show the list to the user
        if (toneList != null && toneList.size() > 0) {
            if (acTone.getAdapter() == null) {
                adapterTone = new OptionAdapter(getActivity(), toneList);
                acTone.setAdapter(adapterTone);
            } else {
                acTone.invalidate();
                adapterTone.notifyDataSetChanged();
            }
        }

        // populate the language list
        String[] languageArray = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageList = new ArrayList<OptionItem>();
        for (int i = 0; i < languageArray.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageArray[i];
            languageList.add(item);
        }

        // add item click listener on it
        acLanguage.setOnItemClickListener(new EssayLanguageListener(this));

        // As with type, the first language is preselected and the language array must not be
        // empty.
        selectedLanguage = languageList.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), selectedLanguage, acLanguage, false);

        // show the list to the user
        if (languageList != null && languageList.size() > 0) {
            if (acLanguage.getAdapter() == null) {
                adapterLanguage = new OptionAdapter(getActivity(), languageList);
                acLanguage.setAdapter(adapterLanguage);
            } else {
                acLanguage.invalidate();
                adapterLanguage.notifyDataSetChanged();
            }
        }

        return this.rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWriteForMe) {
            // Every value is read from the views on each click, so edits made since a failed
            // attempt are picked up.
            topic = TextHelper.textOf(etTopic);
            result = true;
            // validate inputs
            if (topic.length() == 0) {
                etTopic.setError("Please provide key points");
                result = false;
            }

            // A visible "other" field overrides the dropdown choice. Its empty-text error does not
            // clear result itself. Instead, the now-empty selectedType fails the check below, so a
            // blank other-type field shows both its own error and the type dropdown's error and
            // stops submission.
            if (tilOtherType.getVisibility() == View.VISIBLE) {
                selectedType = TextHelper.textOf(etOtherType);
                if (selectedType.length() == 0) {
                    etOtherType.setError("Please enter other type here");
                }
            }

            if (tilOtherTone.getVisibility() == View.VISIBLE) {
                selectedTone = TextHelper.textOf(etOtherTone);
                if (selectedTone.length() == 0) {
                    etOtherTone.setError("Please enter other genre here");
                }
            }

            if (tilOtherLanguage.getVisibility() == View.VISIBLE) {
                selectedLanguage = TextHelper.textOf(etOtherLanguage);
                if (selectedLanguage.length() == 0) {
                    etOtherLanguage.setError("Please enter other language here");
                }
            }

            if (selectedType.length() == 0) {
                tilType.setError("Please select at least one");
                result = false;
            }

            if (selectedTone.length() == 0) {
                tilTone.setError("Please select at least one");
                result = false;
            }

            if (selectedLanguage.length() == 0) {
                tilLanguage.setError("Please select at least one");
                result = false;
            }

            // A premium profile submits at once. Otherwise, with no plan, a planType of 0 opens
            // the plans screen and any other value submits.
            if (result) {
                // check the profile
                if (profile.isPremium) {

                } else if (plan != null) {
                    // When a plan object exists, a non-premium click ends in this branch either
                    // way; only planType 0 leads to the plans screen.
                    if (planType != 0) {
                        return;
                    } else {
                        // The event-style key is passed to BaseFragment's openPlans as is; the
                        // same key is used for both redirect cases.
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                } else if (planType == 0) {

                    openPlans("event_app_create_ai_write_for_me_premium_redirection");
                    return;
                }

                submitEssay();
            }
        }
    }

    public final void submitEssay() {
        // Example: topic "rivers", type "Narrative", tone "Formal", language "English" gives
        // "Write an essay on rivers & essay type to be Narrative & essay tone to be Formal & make
        // it plagiarism free & Keep the language English".
        String msg = TextHelper.newBuilder("Write an essay on ").append(topic).append(" & essay type to be ").append(selectedType).append(" & essay tone to be ").append(selectedTone).append(" & make it plagiarism free & Keep the language ").append(selectedLanguage).toString();

        // topic is passed separately from the prompt that already contains it, together with the
        // unchanged type.
        openAiResult(msg, type, topic);

    }
}
