/*
 * Builds a social-media post form inside the AI create screen and turns its fields into one prompt
 * string for openAiResult. onCreateView fills in the fields from the four-argument constructor or,
 * when planInfo is null, from the hosting AICreateActivity. It then sets the field hints, prefills
 * the topic, sets the starting credits, and fills the tone and language dropdowns, each defaulting
 * to its first array entry. onClick on the activity's write button rereads topic and key points,
 * marks empty ones, and then either opens plans or calls generateSocialPost, following the same
 * premium, usage and credit rules as the cover-letter form.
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

public class SocialPostFragment extends BaseFragment implements View.OnClickListener {
    public View rootView;
    public PrefsHelper creditProvider;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    public TextInputEditText topicInput, keyPointsInput, otherLanguageInput, otherToneInput;
    public AutoCompleteTextView languageDropdown, toneDropdown;
    public TextInputLayout languageLayout, toneLayout, otherLanguageLayout, otherToneLayout, topicLayout, keyPointsLayout;
    /**
     * Starts as the constructor or host value and only prefills the topic input; each write click
     * replaces it with the field's current text.
     */
    public String topic = "";
    public String keyPoints = "";
    public String tone = "";
    public String language = "";
    public ArrayList<OptionItem> languageItems, toneItems;
    public OptionAdapter languageAdapter, toneAdapter;
    /**
     * credits is set in onCreateView only while it is 0, so a rebuilt view keeps the first value
     * read; requestCode is passed to openAiResult unchanged.
     */
    public int credits = 0,requestCode = 0;
    public boolean isValid = true;
    public PremiumStatus planInfo;
    public PlanInfo usageInfo;

    public SocialPostFragment() {
        // Required empty public constructor
    }

    /**
     * topic prefills the topic field. plan and credit are read in onClick to choose between
     * generating and opening plans, and onClick reads plan without a null check.
     */
    public SocialPostFragment(String topic, int requestCode, PremiumStatus plan, PlanInfo credit) {
        this.topic = topic;
        this.requestCode = requestCode;
        this.usageInfo = credit;
        this.planInfo = plan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only planInfo is tested, so a four-argument call with a null plan also takes every value
        // from the host, which must then be an AICreateActivity or the cast throws.
        if (planInfo == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            topic = host.topic;
            requestCode = host.type;
            planInfo = host.dataHolder;
            usageInfo = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_social_media_content, container, false);
        creditProvider = new PrefsHelper(getActivity());
        toolbar = getActivity().findViewById(R.id.toolbar);
        // The write button is the activity's own, so setting this fragment as its listener
        // replaces whatever listener another form set before.
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);

        topicLayout = rootView.findViewById(R.id.tilTopic);
        keyPointsLayout = rootView.findViewById(R.id.tilKeyPoints);
        topicInput = rootView.findViewById(R.id.eTextTopic);
        keyPointsInput = rootView.findViewById(R.id.eTextKeyPoints);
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

        // Hints are set here in code, so they take the place of any hint the layout gives these
        // two fields.
        topicLayout.setHint("Create Social Post for");
        keyPointsLayout.setHint("Key-points of your Post");
        TextHelper.setInputText(TextHelper.newBuilder(""), topic, topicInput);
        toneDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        // Credits come from saved preferences without usage info, else from
        // usageInfo.messageCount, and only while credits is still 0.
        if (usageInfo == null){
            if (credits == 0){
                credits = creditProvider.getCredits();
            }
        } else {
            if (credits == 0){
                credits = usageInfo.messageCount;
            }
        }

        // The tone array needs at least one entry because get(0) runs before the size check; that
        // first entry is the tone sent if the user picks nothing.
        String[] toneList = getResources().getStringArray(R.array.ai_create_section_tone_list);
        toneItems = new ArrayList<>();
        for (int i = 0; i < toneList.length; i++) {
            OptionItem item = new OptionItem();
            item.name = toneList[i];
            toneItems.add(item);
        }
        toneDropdown.setOnItemClickListener(new SocialPostToneListener(this));
        tone = toneItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), tone, toneDropdown,false);

        // A freshly inflated dropdown has no adapter, so the first branch builds one; the second
        // branch only refreshes an adapter that is already set.
        if (toneItems != null && toneItems.size() > 0) {
            if (toneDropdown.getAdapter() == null) {
                toneAdapter = new OptionAdapter(getActivity(), toneItems);
                toneDropdown.setAdapter(toneAdapter);
            } else {
                toneDropdown.invalidate();
                toneAdapter.notifyDataSetChanged();
            }
        }

        // Same steps as for tone, applied to the language array and dropdown.
        String[] languageList = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageItems = new ArrayList<>();
        for (int i = 0; i < languageList.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageList[i];
            languageItems.add(item);
        }
        languageDropdown.setOnItemClickListener(new SocialPostLanguageListener(this));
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
            topic = TextHelper.textOf(topicInput);
            keyPoints = TextHelper.textOf(keyPointsInput);
            // Reset on each click; topic and key points are both required, so either being empty
            // blocks the request.
            isValid = true;
            if (topic.length() == 0) {
                topicInput.setError("Please provide key points");
                isValid = false;
            }
            if (keyPoints.length() == 0) {
                keyPointsInput.setError("Please provide key points");
                isValid = false;
            }
            // An empty other-tone text leaves tone empty, so the tone check below also marks the
            // dropdown and blocks the request.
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
                // plans and any other count generates; with usage info, credits 0 opens plans.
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
                    openPlans("event_app_create_ai_write_for_me_premium_redirection");
                } else {
                    generateSocialPost();
                }
            }
        }
    }

    /**
     * Builds "Create Social Media Post for " + topic + " & Key points of the Post are " +
     * keyPoints, then the tone and language phrases. The topic also goes to openAiResult as its
     * third argument.
     */
    public final void generateSocialPost() {
        StringBuilder prompt = TextHelper.newBuilder("");
        prompt.append("Create Social Media Post for ");
        prompt.append(topic);
        prompt.append(" & Key points of the Post are ");
        prompt.append(keyPoints);
        prompt.append(" & keep the tone "+tone);
        // The chosen language is appended straight after "write in the same detected language", so
        // the prompt asks for language detection and also names the chosen language.
        prompt.append(" & auto detect the key points language & write in the same detected language " + language);
        openAiResult(prompt.toString(), requestCode,topic);
    }
}
