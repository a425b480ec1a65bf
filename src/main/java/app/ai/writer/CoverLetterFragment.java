/*
 * Builds a cover-letter form inside the AI create screen and turns its fields into one prompt
 * string for openAiResult. onCreateView fills in the fields, either from the four-argument
 * constructor or, when planInfo is null, from the hosting AICreateActivity. It then prefills the
 * job text, sets the starting credits, and fills the tone and language dropdowns, each defaulting
 * to its first array entry. onClick on the activity's write button rereads the inputs and marks
 * empty required fields. Then, by premium status, usage info and credits, it calls either
 * openPlans or generateCoverLetter, which reads the same tone, language and text fields.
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
import androidx.core.content.ContextCompat;

import app.ai.base.BaseFragment;
import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import text.TextHelper;
import prefs.PrefsHelper;
import adapter.OptionAdapter;
import billing.PlanInfo;
import premium.PremiumStatus;
import model.OptionItem;

public class CoverLetterFragment extends BaseFragment implements View.OnClickListener {
    public View rootView;
    public PrefsHelper creditProvider;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    public TextInputEditText keyPointsInput,resumeInput,companyInput, otherLanguageInput, otherToneInput;
    public AutoCompleteTextView languageDropdown, toneDropdown;
    public TextInputLayout languageLayout, toneLayout, otherLanguageLayout, otherToneLayout;
    /**
     * Starts as the constructor or host value and only prefills the input; each write click
     * replaces it with the field's current text.
     */
    public String jobDescription = "";
    public String resumeText ="";
    public String companyName ="";
    public String tone = "";
    public String language = "";
    public ArrayList<OptionItem> languageItems, toneItems;
    public OptionAdapter languageAdapter, toneAdapter;
    /**
     * credits is filled in onCreateView only while it is still 0, so a rebuilt view keeps the
     * first value read; requestCode is passed to openAiResult unchanged.
     */
    public int credits = 0,requestCode = 0;
    public boolean isValid = true;
    /**
     * planInfo also tells onCreateView which constructor ran: when it is null, the form takes its
     * values from the host activity.
     */
    public PremiumStatus planInfo;
    public PlanInfo usageInfo;

    public CoverLetterFragment() {
        // Required empty public constructor
    }

    /**
     * jobDescription prefills the job-description field. plan and credit are read in onClick to choose
     * between generating and opening plans, and onClick reads plan without a null check.
     */
    public CoverLetterFragment(String jobDescription, int requestCode, PremiumStatus plan, PlanInfo credit) {
        this.jobDescription = jobDescription;
        this.requestCode = requestCode;
        this.usageInfo = credit;
        this.planInfo = plan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only planInfo is tested, so a four-argument call with a null plan also takes every
        // value, topic included, from the host, and the host must then be an AICreateActivity or
        // the cast throws.
        if (planInfo == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            jobDescription = host.topic;
            requestCode = host.type;
            planInfo = host.dataHolder;
            usageInfo = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_cover_letter, container, false);
        creditProvider = new PrefsHelper(getActivity());
        // The toolbar and write button belong to the activity, not to this layout, so they are
        // looked up there; setting this fragment as the button's listener replaces whatever
        // listener another form set before.
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout tilJobDesc = rootView.findViewById(R.id.tilJobDesc);
        keyPointsInput = rootView.findViewById(R.id.eTextKeyPoints);

        TextInputLayout tilPasteResume = rootView.findViewById(R.id.tilPasteResume);
        resumeInput = rootView.findViewById(R.id.eTextPasteResume);

        TextInputLayout tilCompanyName = rootView.findViewById(R.id.tilCompanyName);
        companyInput = rootView.findViewById(R.id.eTextCompanyName);

        toneLayout = rootView.findViewById(R.id.tilSelectTone);
        toneDropdown = rootView.findViewById(R.id.acSelectTone);
        otherToneLayout = rootView.findViewById(R.id.tilOtherTone);
        otherToneInput = rootView.findViewById(R.id.eTextOtherTone);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        writeButton.setOnClickListener(this);
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());

        writeButton.setVisibility(  View.VISIBLE);

        TextHelper.setInputText(TextHelper.newBuilder(""), jobDescription, keyPointsInput);
        toneDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        // With no usage info, credits come from saved preferences; otherwise from
        // usageInfo.messageCount. Either way this happens only while credits is 0, so a
        // messageCount of 3 gives 3 on the first view and stays 3 when the view is rebuilt.
        if (usageInfo == null){
            if (credits == 0){
                credits = creditProvider.getCredits();
            }
        } else {
            if (credits == 0){
                credits = usageInfo.messageCount;
            }
        }

        // Each string of the tone array becomes one OptionItem. The array must hold at least one
        // entry because get(0) runs before the size check, and that first entry is the tone sent
        // if the user picks nothing.
        String[] toneList = getResources().getStringArray(R.array.ai_create_section_tone_list);
        toneItems = new ArrayList<>();
        for (int i = 0; i < toneList.length; i++) {
            OptionItem item = new OptionItem();
            item.name = toneList[i];
            toneItems.add(item);
        }
        toneDropdown.setOnItemClickListener(new CoverLetterToneListener(this));
        tone = toneItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), tone, toneDropdown,false);

        // A freshly inflated dropdown has no adapter, so the first branch builds one over
        // toneItems; the second branch only refreshes an adapter that is already set.
        if (toneItems != null && toneItems.size() > 0) {
            if (toneDropdown.getAdapter() == null) {
                toneAdapter = new OptionAdapter(getActivity(), toneItems);
                toneDropdown.setAdapter(toneAdapter);
            } else {
                toneDropdown.invalidate();
                toneAdapter.notifyDataSetChanged();
            }
        }

        // Same steps as for tone: build the items, register the listener, default to the first
        // entry, attach or refresh the adapter.
        String[] languageList = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageItems = new ArrayList<>();
        for (int i = 0; i < languageList.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageList[i];
            languageItems.add(item);
        }
        languageDropdown.setOnItemClickListener(new CoverLetterLanguageListener(this));
        language = languageItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown,false);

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

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnWriteForMe) {
            // Fields are reread on every click, so the prompt uses the current text rather than
            // the constructor's jobDescription.
            jobDescription = TextHelper.textOf(keyPointsInput);
            resumeText = TextHelper.textOf(resumeInput);
            companyName = TextHelper.textOf(companyInput);
            // Reset on every click so that a failed earlier click does not block a corrected form.
            isValid = true;
            if (jobDescription.length() == 0) {
                keyPointsInput.setError("Please provide job description details");
                isValid = false;
            }
            // When the other-tone field is showing, its text replaces the dropdown choice. If that
            // text is empty, tone becomes empty, and the tone check below then also marks the
            // dropdown and blocks the request.
            if (otherToneLayout.getVisibility() == View.VISIBLE) {
                tone = TextHelper.textOf(otherToneInput);
                if (tone.length() == 0) {
                    otherToneInput.setError("Please enter other tone here");
                }
            }
            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }
            // These two checks decide validity for tone and language, whether the values came from
            // a dropdown or from an other-field.
            if (tone.length() == 0) {
                toneLayout.setError("Please select at least one");
                isValid = false;
            }
            if (language.length() == 0) {
                languageLayout.setError("Please select at least one");
                isValid = false;
            }
            if (isValid) {
                boolean openPlan = false;
                // Premium users always generate. Otherwise, with no usage info, credits 0 opens
                // plans and credits 2 generates; with usage info, credits 0 opens plans.
                if (!planInfo.isPremium){
                    if (usageInfo == null) {
                        if (credits == 0){
                            openPlan = true;
                        }
                    } else {
                        if (credits == 0){
                            openPlan = true;
                        } else {
                            // Non-premium users with plan info and credits left generate nothing here
                            return;
                        }
                    }
                }
                if (openPlan){
                    // The string is an event name handed to openPlans.
                    openPlans("event_app_create_ai_write_for_me_premium_redirection");
                } else {
                    generateCoverLetter();
                }
            }
        }
    }

    /**
     * Joins the fields into one instruction separated by " & ". For job text "Android developer",
     * resume "five years Kotlin" and company "Blue Harbor", it starts "write a cover letter for
     * job description Android developer & resume is five years Kotlin & company name is Blue
     * Harbor & keep the tone ". Empty resume or company text still leaves its phrase with nothing
     * after it. The job text also goes to openAiResult as the third argument.
     */
    public final void generateCoverLetter() {
        StringBuilder prompt = TextHelper.newBuilder("");
        prompt.append("write a cover letter for job description "+jobDescription);
        prompt.append(" & resume is "+resumeText);
        prompt.append(" & company name is "+companyName);
        prompt.append(" & keep the tone "+tone);
        prompt.append(" &  create pointers wherever required of important things so its easily readable" );
        prompt.append(" & keep the language "+language);
        openAiResult(prompt.toString(), requestCode,jobDescription);
    }
}
