/*
 * Builds a wedding hashtag form (topic, both names, date, tone and language) and turns it into one
 * prompt for openAiResult. onCreateView takes its values from the host when the system recreated
 * it, binds its own views plus the host's toolbar and write button, fills both dropdowns from
 * string arrays with the first entry chosen, and works out templateId. ToneItemClickListener and
 * WeddingLanguageItemClickListener write the picks back into tone and language and toggle the
 * "other" fields. onClick reads and checks the inputs, then gates on premium status and templateId
 * before calling generateHashtags or openPlans.
 */
package ui.aichat;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.app.academic.writer.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AICreateActivity;

import java.util.ArrayList;

import adapter.OptionAdapter;
import app.ai.base.BaseFragment;
import billing.PlanInfo;
import premium.PremiumStatus;
import model.OptionItem;
import prefs.PrefsHelper;
import text.TextHelper;

/**
 * Fragment for creating wedding hashtags with AI assistance.
 */
public class WeddingHashtagFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Only passed on to openAiResult.
     */
    public int type = 0;
    public String topic = "";
    /**
     * Reset to true on each click, then cleared by any failed check.
     */
    public boolean valid = true;

    // Global variable
    public View rootView;
    /**
     * The source of templateId when there is no saved plan.
     */
    public PrefsHelper prefs;
    
    // Subscription
    public PremiumStatus subscription;
    public PlanInfo savedTemplate;
    /**
     * Neither constructor sets this, so it starts at 0 and onCreateView fills it in. A non-zero
     * value lets a non-premium user generate without a saved plan.
     */
    public int templateId;
    
    // Fragment layout
    public Toolbar toolbar;
    /**
     * This button belongs to the host activity, not rootView. setOnClickListener replaces any
     * earlier listener, so the fragment that set it most recently gets the clicks.
     */
    public AppCompatButton writeButton;
    public TextInputLayout topicLayout;
    public TextInputEditText topicInput;
    
    // Global variable - All Inputs
    public String yourFullName = "", partnerFullName = "", weddingDate = "";
    
    // Global Variable - Input CS - Select Tone
    public AutoCompleteTextView toneSelect;
    /**
     * Its visibility tells onClick to read the free-text tone instead of the picked one; the tone
     * listener toggles it.
     */
    public TextInputLayout otherToneLayout;
    public TextInputEditText otherToneInput;
    public ArrayList<OptionItem> toneItems;
    public OptionAdapter toneAdapter;
    /**
     * Set to the first list entry in onCreateView and changed by ToneItemClickListener.
     */
    public String tone = "";
    
    // Global Variable - Input CS - Select Language
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageSelect;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;
    public ArrayList<OptionItem> languageItems;
    public OptionAdapter languageAdapter;
    /**
     * Set to the first list entry in onCreateView and then changed by the language listener.
     */
    public String language = "";
    public TextInputEditText yourNameInput,partnerNameInput,weddingDateInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (subscription == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            topic = host.topic;
            type = host.type;
            // Unlike the other path, templateId is not copied here; the block further down works
            // it out.
            subscription = host.dataHolder;
            savedTemplate = host.contentHolder;
        }
        // Initialize view and data
        rootView = inflater.inflate(R.layout.frag_ai_wedding_hashtag, container, false);
        
        // Global variable - Initialize
        prefs = new PrefsHelper(getActivity());
        
        // Initialize layout fragment
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);
        
        // Initialize layout - All Steps
        topicLayout = rootView.findViewById(R.id.tilTopic);
        TextInputLayout yourNameLayout = rootView.findViewById(R.id.tilYourFullName);
        TextInputLayout partnerNameLayout = rootView.findViewById(R.id.tilPartnerName);
        TextInputLayout weddingDateLayout = rootView.findViewById(R.id.tilWeddingDate);
        topicInput = rootView.findViewById(R.id.eTextTopic);
        yourNameInput = rootView.findViewById(R.id.eTextYourFullName);
        partnerNameInput = rootView.findViewById(R.id.eTextPartnerName);
        weddingDateInput = rootView.findViewById(R.id.eTextWeddingDate);

        // Initialize layout - Input CS - Select Tone
        TextInputLayout toneLayout = rootView.findViewById(R.id.tilSelectTone);
        toneSelect = rootView.findViewById(R.id.acSelectTone);
        otherToneLayout = rootView.findViewById(R.id.tilOtherTone);
        otherToneInput = rootView.findViewById(R.id.eTextOtherTone);
        
        // Initialize layout - Input CS - Select Language
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageSelect = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);
        
        // On Click Listener
        writeButton.setOnClickListener(this);
        
        // Fragment Top layout Design visibility
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        // The button is the host's, so this fragment makes it visible itself.
        writeButton.setVisibility(View.VISIBLE);
        
        // Topic text and hint
        TextHelper.setInputText(TextHelper.newBuilder(""), this.topic, topicInput);
        // The topic field gets the passed-in topic as its text and a hint from a string resource.
        topicLayout.setHint(TextHelper.newBuilder(""). append(getResources().getString(R.string.label_wedding_hashtag_for)).toString());
        
        // Dropdown background color of the tone and language selectors
        toneSelect.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageSelect.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        
        // Global variable - TemplateId
        if(savedTemplate == null) {
            // Example: with no saved plan and templateId still 0, the value stored in prefs is
            // used; if prefs returns 0, a non-premium user is sent to the plans screen.
            if(templateId == 0) {
                templateId = prefs.getTemplateId();
            }
        }else{
            // With a saved plan its messages left are used, unless templateId was already set.
            if(templateId == 0) {
                templateId = savedTemplate.messageCount;
            }
        }
        
        // CS - Input - Tone Select
        String[] toneList;
        // The array's order sets the dropdown order, and its first entry is the default tone.
        toneList = getResources().getStringArray(R.array.ai_create_section_tone_list);
        toneItems = new ArrayList<>();
        for (int i = 0; i < toneList.length; i++) {
            OptionItem item = new OptionItem();
            item.name = toneList[i];
            toneItems.add(item);
        }
        toneSelect.setOnItemClickListener(new ToneItemClickListener(this));
        // This needs the array to hold at least one entry, because get(0) runs before the size
        // check below.
        this.tone = toneItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), this.tone, toneSelect, false);
        if (toneItems != null && toneItems.size()>0) {
            // A newly inflated dropdown gets a new adapter over the new list.
            if (toneSelect.getAdapter() == null) {
                toneAdapter = new OptionAdapter(getActivity(), toneItems);
                toneSelect.setAdapter(toneAdapter);
            } else {
                // When an adapter is already attached, the view is invalidated and toneAdapter is
                // told its data changed, instead of attaching a new adapter.
                toneSelect.invalidate();
                toneAdapter.notifyDataSetChanged();
            }
        }
        
        // CS - Input - Language Select
        String[] languageList;
        languageList = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageItems = new ArrayList<>();
        for (int i = 0; i < languageList.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageList[i];
            languageItems.add(item);
        }
        languageSelect.setOnItemClickListener(new WeddingLanguageItemClickListener(this));
        // As with tone, the first language entry is chosen by default and needs the array to be
        // non-empty.
        this.language = languageItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), this.language, languageSelect, false);
        if (languageItems != null && languageItems.size()>0) {
            if (languageSelect.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languageItems);
                languageSelect.setAdapter(languageAdapter);
            } else {
                languageSelect.invalidate();
                languageAdapter.notifyDataSetChanged();
            }
        }
        
        // Return view
        return rootView;
    }

    /**
     * Leaves subscription and savedTemplate null; onCreateView then takes them from the create
     * screen.
     */
    public WeddingHashtagFragment() {
        super();
    }

    public WeddingHashtagFragment(String topic, int type, PremiumStatus subscription, PlanInfo savedTemplate) {
        this.topic = topic;
        this.type = type;
        this.subscription = subscription;
        this.savedTemplate = savedTemplate;
    }

    @Override
    public void onClick(View v) {
        // Only the write button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.btnWriteForMe) {

            // Collect data from UI elements
            topic = TextHelper.textOf(topicInput);
            yourFullName = TextHelper.textOf(yourNameInput);
            partnerFullName = TextHelper.textOf(partnerNameInput);
            weddingDate = TextHelper.textOf(weddingDateInput);
            
            // All Steps Inputs validation
            valid = true;
            // Every check runs even after one fails, so each empty field shows its own error at
            // once. The wedding date is not checked.
            if (this.topic.length() == 0) {
                topicInput.setError("Please provide recommend me a details");
                valid = false;
            }
            if (this.yourFullName.length() == 0) {
                yourNameInput.setError("Please provide Your Full Name");
                valid = false;
            }
            if (this.partnerFullName.length() == 0) {
                partnerNameInput.setError("Please provide Your Partner Full Name");
                valid = false;
            }
            
            // CS - Input - Tone - Input Value
            if(otherToneLayout.getVisibility() == View.VISIBLE){
                tone = TextHelper.textOf(otherToneInput);
            }

            // CS - Input - Language - Input Value
            if(otherLanguageLayout.getVisibility() == View.VISIBLE){
                // Empty "other" text marks that field here, and the check below then clears valid
                // and also marks the language dropdown.
                language = TextHelper.textOf(otherLanguageInput);
                if(this.language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }
            if(this.language.length() == 0) {
                languageLayout.setError("Please select at least one");
                valid = false;
            }
            
            // All Steps validation
            if (valid) {
                // subscription is set here either by the constructor or from the host in
                // onCreateView. Premium users always generate.
                if (!subscription.isPremium) {
                    // Saved Template
                    if(savedTemplate != null) {
                        // With a saved plan, a templateId of 0 (for example a messageCount of 0)
                        // sends a non-premium user to the plans screen.
                        if(templateId == 0){
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        }
                    }else {
                        // Template
                        if(templateId != 0){
                            // Without a saved plan, a non-zero templateId from prefs lets a
                            // non-premium user generate.
                            generateHashtags();
                        }else{
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        }
                    }
                }else {
                    generateHashtags();
                }
            }
        }
    }
    
    /**
     * Builds one prompt by joining the fields with " & ". For example, topic "Sam and Alex", date
     * "" and tone "Fun" give "... & Wedding date  &  keep the tone Fun ...", so empty fields leave
     * gaps in the prompt.
     */
    public final void generateHashtags() {
        String prompt = "Generate wedding hashtags for " + this.topic + " & Your Full Name " + this.yourFullName +
                " & Partner Full Name " + this.partnerFullName + " & Wedding date " + this.weddingDate
                + " &  keep the tone " + this.tone + " & keep the language "+this.language;
        // The prompt is handed on together with type and the topic as it was typed.
        openAiResult(prompt, this.type, this.topic);
    }
}
