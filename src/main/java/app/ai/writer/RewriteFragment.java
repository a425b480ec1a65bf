/*
 * Collects text to rewrite, plus a tone and a language, and turns them into a rewrite prompt. The
 * text field is prefilled from the constructor's first argument or, after a system rebuild, from
 * the host AICreateActivity's topic. onCreateView attaches the host's write button to this
 * fragment, loads a credit count, and builds tone and language dropdowns set to their first
 * entries. onClick rereads the inputs, marks empty ones, applies the premium and credit gate, and
 * then calls submitRewriteRequest, which passes the prompt to openAiResult.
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
import app.ai.ui.ColorUtils;
import model.OptionItem;
import prefs.PrefsHelper;
import billing.PlanInfo;
import premium.PremiumStatus;
import text.TextHelper;

public class RewriteFragment extends BaseFragment implements View.OnClickListener {
    public View rootView;
    public PrefsHelper userSession;
    public Toolbar toolbar;
    public AppCompatButton writeForMeButton;
    public TextInputEditText keyPointsEditText, otherToneEditText, otherLanguageEditText;
    public TextInputLayout keyPointsInputLayout, toneInputLayout, otherToneInputLayout, languageInputLayout, otherLanguageInputLayout;
    public AutoCompleteTextView toneSelectAutoComplete, languageSelectAutoComplete;
    public ArrayList<OptionItem> toneItems, languageItems;
    public OptionAdapter toneAdapter, languageAdapter;

    /**
     * mode picks the toolbar title and is passed to openAiResult. userCredits is read only by the
     * gate in onClick.
     */
    public int mode = 0, userCredits = 0;
    /**
     * keyPoints holds the text to rewrite; it goes into the prompt and is also passed on as its
     * own argument.
     */
    public String keyPoints = "", tone = "", language = "";
    public boolean valid = true;

    /**
     * Set only by the four-argument constructor, so null tells onCreateView to read values from
     * the host.
     */
    public PremiumStatus subscription;
    public PlanInfo plan;

    public RewriteFragment() {
    }

    /**
     * Fields set here are not saved in the arguments. A system-rebuilt instance takes them from the
     * create screen in onCreateView.
     */
    public RewriteFragment(String keyPoints, int mode, PremiumStatus subscription, PlanInfo plan) {
        this.keyPoints = keyPoints;
        this.mode = mode;
        this.subscription = subscription;
        this.plan = plan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (subscription == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            // The host's topic becomes the text to rewrite. These reads need the host to be an
            // AICreateActivity, since the cast above fails otherwise.
            keyPoints = host.topic;
            mode = host.type;
            subscription = host.dataHolder;
            plan = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_rewrite, container, false);

        userSession = new PrefsHelper(getActivity());

        toolbar = getActivity().findViewById(R.id.toolbar);
        // The toolbar and button are looked up in the activity, not in rootView, so any fragment
        // that registers itself on this button takes over its clicks.
        writeForMeButton = getActivity().findViewById(R.id.btnWriteForMe);

        keyPointsInputLayout = rootView.findViewById(R.id.tilKeyPoints);
        keyPointsEditText = rootView.findViewById(R.id.eTextKeyPoints);
        toneInputLayout = rootView.findViewById(R.id.tilSelectTone);
        toneSelectAutoComplete = rootView.findViewById(R.id.acSelectTone);
        otherToneInputLayout = rootView.findViewById(R.id.tilOtherTone);
        otherToneEditText = rootView.findViewById(R.id.eTextOtherTone);
        languageInputLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageSelectAutoComplete = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageInputLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageEditText = rootView.findViewById(R.id.eTextOtherLanguage);

        writeForMeButton.setOnClickListener(this);

        // Mode 7 shows the rewriter label; any other mode shows the general create label.
        TextHelper.setToolbarTitle(getResources(), mode == 7 ? R.string.label_create_ai_rewriter : R.string.label_home_create_ai, TextHelper.newBuilder(""), toolbar);
        writeForMeButton.setVisibility(View.VISIBLE);

        // The hint is set in code, so it replaces any hint the layout gives this field.
        keyPointsInputLayout.setHint("Rewrite the following text:");
        TextHelper.setInputText(TextHelper.newBuilder(""), keyPoints, keyPointsEditText);

        toneSelectAutoComplete.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageSelectAutoComplete.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // The count comes from the plan's messageCount when a plan exists, and from stored prefs
        // otherwise. It is filled only while still 0, so a nonzero count kept from an earlier
        // onCreateView is not refreshed.
        if (this.plan == null){
            if (userCredits == 0){
                userCredits = userSession.getCredits();
            }
        } else {
            if (userCredits == 0){
                userCredits = this.plan.messageCount;
            }
        }

        //region Tones to select drop down here
        String[] section_tone_list = getResources().getStringArray(R.array.ai_create_section_tone_list);
        // One OptionItem per array entry, holding only its name, in array order.
        toneItems = new ArrayList<>();
        for (int i = 0; i < section_tone_list.length; i++) {
            OptionItem item = new OptionItem();
            item.name = section_tone_list[i];
            toneItems.add(item);
        }

        // The listener is given this fragment so that a pick can act on its public fields.
        toneSelectAutoComplete.setOnItemClickListener(new RewriteToneListener(this));
        // Preselects the first tone so tone is set before any click; the array needs at least one
        // entry, or get(0) throws before the size check below.
        tone = toneItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), tone, toneSelectAutoComplete, false);

        if (toneItems != null && toneItems.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
            if (toneSelectAutoComplete.getAdapter() == null) {
                toneAdapter = new OptionAdapter(getActivity(), toneItems);
                toneSelectAutoComplete.setAdapter(toneAdapter);
            } else {
                toneSelectAutoComplete.invalidate();
                toneAdapter.notifyDataSetChanged();
            }
        }
        //endregion

        //region Languages to select drop down here
        String[] section_language_list = getResources().getStringArray(R.array.ai_create_section_language_list);
        // Same steps as for tones: build the list from the array, attach a listener, take the
        // first entry as the default, then attach the adapter.
        languageItems = new ArrayList<>();
        for (int i = 0; i < section_language_list.length; i++) {
            OptionItem item = new OptionItem();
            item.name = section_language_list[i];
            languageItems.add(item);
        }

        languageSelectAutoComplete.setOnItemClickListener(new RewriteLanguageListener(this));
        // Default language is the first array entry and needs a non-empty array, as for tone.
        language = languageItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageSelectAutoComplete, false);

        if (languageItems != null && languageItems.size() > 0) {
            if (languageSelectAutoComplete.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languageItems);
                languageSelectAutoComplete.setAdapter(languageAdapter);
            } else {
                languageSelectAutoComplete.invalidate();
                languageAdapter.notifyDataSetChanged();
            }
        }
        //endregion

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The fragment is registered only on the write button, and this id check still keeps any
        // other view from running the form.
        if (v.getId() == R.id.btnWriteForMe) {
            //region Inputs here
            keyPoints = TextHelper.textOf(keyPointsEditText);

            valid = true;
            if (keyPoints.length() == 0) {
                keyPointsEditText.setError("Please provide key points");
                valid = false;
            }

            // While the other-tone field is shown, its text replaces the picked tone. A blank
            // entry gets an error here but leaves valid unchanged; the empty-tone check below then
            // clears valid, so both fields are marked and nothing is sent.
            if (otherToneInputLayout.getVisibility() == View.VISIBLE) {
                tone = TextHelper.textOf(otherToneEditText);
                if (tone.length() == 0) {
                    otherToneEditText.setError("Please enter other type here");
                }
            }

            if (otherLanguageInputLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageEditText);
                if (language.length() == 0) {
                    otherLanguageEditText.setError("Please enter other language here");
                }
            }

            // These checks run after the overrides, so they judge the final tone and language,
            // whether picked or typed.
            if (tone.length() == 0) {
                toneInputLayout.setError("Please select at least one");
                valid = false;
            }

            if (language.length() == 0) {
                languageInputLayout.setError("Please select at least one");
                valid = false;
            }
            //endregion

            if (valid) {
                // Non-premium users without credits are sent to the plans screen
                if (!subscription.isPremium) {
                    // Premium users skip this block. Without a plan, a count of 0 opens the plans
                    // screen and any other count submits; with a plan, every path here returns
                    // before submit.
                    if (plan == null) {
                        if (userCredits == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                            return;
                        }
                    } else {
                        if (userCredits != 0) {
                            return;
                        }
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                }
                submitRewriteRequest();
            }
        }
    }

    public final void submitRewriteRequest() {
        // The language is appended directly after "write in the same detected language ". Example:
        // text "teh cat sat", tone "Formal" and language "English" give "Rewrite the content teh
        // cat sat & keep the tone Formal & fix grammatical mistakes & ... write in the same
        // detected language English".
        String message = TextHelper.newBuilder("Rewrite the content ").append(keyPoints)
                .append(" & keep the tone ").append(tone).append(" & fix grammatical mistakes & make it plagiarism free & auto detect the content language & write in the same detected language ")
                .append(language).toString();
        // openAiResult, from BaseFragment, receives the prompt, the mode, and the text to rewrite
        // as its own argument as well.
        openAiResult(message, mode, keyPoints);
    }

}
