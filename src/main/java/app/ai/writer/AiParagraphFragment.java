/*
 * Builds the form that asks the AI writer for a paragraph: a key-points field, plus tone, length
 * and language dropdowns that each have a free-text field for a custom value. onCreateView fills
 * the form from the constructor arguments or from the host AICreateActivity, builds each dropdown
 * from a string-array resource with its first entry preselected, and takes over the host's write
 * button. Pressing that button runs onClick, which reads the fields back into the string fields
 * and marks any empty ones. It then opens either the result screen through openResultActivity or
 * the plans screen, depending on premium status and userType. The dropdown listeners are given
 * this fragment so they can reach its public fields.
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

import app.ai.base.BaseFragment;
import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AIResultActivity;
import analytics.Analytics;
import text.TextHelper;
import app.ai.ui.ColorUtils;
import prefs.PrefsHelper;
import adapter.OptionAdapter;
import billing.PlanInfo;
import premium.PremiumStatus;
import model.OptionItem;

import java.util.ArrayList;

public class AiParagraphFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;

    public PrefsHelper sessionHelper;

    public Toolbar toolbar;
    public AppCompatButton writeButton;

    public TextInputEditText keyPointsInput;
    public TextInputLayout toneLayout;
    public AutoCompleteTextView toneDropdown;
    public TextInputLayout otherToneLayout;
    public TextInputEditText otherToneInput;
    public OptionAdapter toneAdapter;
    public ArrayList<OptionItem> toneItems;

    public TextInputLayout lengthLayout;
    public AutoCompleteTextView lengthDropdown;
    public TextInputLayout otherLengthLayout;
    public TextInputEditText otherLengthInput;
    public OptionAdapter lengthAdapter;
    public ArrayList<OptionItem> lengthItems;

    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;
    public OptionAdapter languageAdapter;
    public ArrayList<OptionItem> languageItems;

    /**
     * Sent unchanged to the result screen as the "type" extra; nothing else in this class reads
     * it.
     */
    public int contentType = 0;

    /**
     * These four strings hold the current choices and are used to build the prompt. An empty
     * string means nothing is chosen, which onClick treats as invalid.
     */
    public String topic = "";
    public String tone = "";
    public String length = "";
    public String language = "";

    /**
     * Stays 0 until onCreateView fills it in. When the user is not premium, a value of 0 sends the
     * write button to the plans screen.
     */
    public int userType = 0;
    /**
     * Reset to true on every button press, so errors from an earlier press do not carry over.
     */
    public boolean inputValid = true;

    /**
     * A null subscription shows that the system recreated this fragment with the no-argument
     * constructor. Otherwise both values come from the four-argument constructor.
     */
    public PremiumStatus subscription;
    /**
     * May be null. That decides whether userType comes from preferences or from this object's
     * messageCount, and also changes which branch onClick takes.
     */
    public PlanInfo savedState;
    public AiParagraphFragment() {
    }
    /**
     * Used when the create screen opens this form directly. The topic becomes the prefilled
     * key-points text.
     */
    public AiParagraphFragment(String topic, int contentType, PremiumStatus subscription, PlanInfo savedState) {
        this.topic = topic;
        this.contentType = contentType;
        this.subscription = subscription;
        this.savedState = savedState;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (subscription == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            topic = host.topic;
            contentType = host.type;
            subscription = host.dataHolder;
            savedState = host.contentHolder;
        }

        rootView = inflater.inflate(R.layout.frag_ai_paragraph, container, false);

        sessionHelper = new PrefsHelper(getActivity());

        // The toolbar and the write button belong to the host activity, not to this fragment's
        // layout, so they are looked up on the activity.
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout topicLayout = rootView.findViewById(R.id.tilKeyPoints);
        keyPointsInput = rootView.findViewById(R.id.eTextKeyPoints);
        toneLayout = rootView.findViewById(R.id.tilSelectTone);
        toneDropdown = rootView.findViewById(R.id.acSelectTone);
        otherToneLayout = rootView.findViewById(R.id.tilOtherTone);
        otherToneInput = rootView.findViewById(R.id.eTextOtherTone);
        lengthLayout = rootView.findViewById(R.id.tilSelectLength);
        lengthDropdown = rootView.findViewById(R.id.acSelectLength);
        otherLengthLayout = rootView.findViewById(R.id.tilOtherLength);
        otherLengthInput = rootView.findViewById(R.id.eTextOtherLength);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        // Setting the listener replaces whatever another form fragment set before, so the shared
        // button acts for the form whose view was created most recently.
        writeButton.setOnClickListener(this);

        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeButton.setVisibility(View.VISIBLE);

        // Prefills the key points with the topic passed in. The user can still edit it before
        // pressing the button.
        TextHelper.setInputText(TextHelper.newBuilder(""), topic, keyPointsInput);

        toneDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        lengthDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // userType is filled only while it is still 0, so a non-zero value already held by this
        // instance is kept when the view is rebuilt. It comes from the stored user type, or from
        // the saved plan's messageCount when one exists.
        if(savedState == null) {
            if(userType == 0)
                userType = sessionHelper.getUserType();
        }
        else {
            if(userType == 0)
                userType = savedState.messageCount;
        }



        // Each resource string becomes one OptionItem. The item's position in the list is the
        // position the dropdown reports when an entry is clicked.
        String[] tones = getResources().getStringArray(R.array.ai_create_section_tone_list);

        toneItems = new ArrayList<OptionItem>();
        for (int i = 0; i < tones.length; i++) {
            OptionItem item = new OptionItem();
            item.name = tones[i];
            toneItems.add(item);
        }
        
        toneDropdown.setOnItemClickListener(new ParagraphToneListener(this));

        // The tone array must have at least one entry, because get(0) runs before the size check
        // below. The first entry becomes both the displayed text and the current tone.
        tone = toneItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), tone, toneDropdown, false);
        if (toneItems != null && toneItems.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
            if (toneDropdown.getAdapter() == null) {
                toneAdapter = new OptionAdapter(getActivity(), toneItems);
                toneDropdown.setAdapter(toneAdapter);
            } else {
                toneDropdown.invalidate();
                toneAdapter.notifyDataSetChanged();
            }
        }

        // The length list follows the same pattern as tone: first entry preselected, a new
        // dropdown gets a new adapter.
        String[] lengthList = getResources().getStringArray(R.array.ai_create_section_length_list);
        lengthItems = new ArrayList<>();
        for (int i = 0; i < lengthList.length; i++) {
            OptionItem item = new OptionItem();
            item.name = lengthList[i];
            lengthItems.add(item);
        }

        lengthDropdown.setOnItemClickListener(new ParagraphLengthListener(this));

        // Preselects the first length, in the same way as tone, so a press with no changes still
        // has a non-empty length.
        length = lengthItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), length, lengthDropdown, false);
        if (lengthItems != null && lengthItems.size() > 0) {
            if (lengthDropdown.getAdapter() == null) {
                lengthAdapter = new OptionAdapter(getActivity(), lengthItems);
                lengthDropdown.setAdapter(lengthAdapter);
            } else {
                lengthDropdown.invalidate();
                lengthAdapter.notifyDataSetChanged();
            }
        }

        String[] languageList = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageItems = new ArrayList<OptionItem>();
        for (int i = 0; i < languageList.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageList[i];
            languageItems.add(item);
        }

        languageDropdown.setOnItemClickListener(new ParagraphLanguageListener(this));

        // The language list also starts on its first entry. That value is appended as the last
        // word of the prompt.
        language = languageItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown, false);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnWriteForMe:
                // Reads the key points fresh on every press, so edits made after the form was
                // shown are used.
                topic = TextHelper.textOf(keyPointsInput);

                inputValid = true;

                // The checks do not stop at the first failure. Every empty field gets its own
                // error message in the same press.
                if (topic.length() == 0) {
                    keyPointsInput.setError("Please provide key points");
                    inputValid = false;
                }

                // A visible custom-tone field overrides the dropdown choice. If it is left empty,
                // tone becomes "" and the generic tone check below marks the input invalid.
                if (otherToneLayout.getVisibility() == View.VISIBLE) {
                    tone = TextHelper.textOf(otherToneInput);
                    if(tone.length() == 0)
                        otherToneInput.setError("Please enter other tone here");
                }

                if (otherLengthLayout.getVisibility() == View.VISIBLE) {
                    length = TextHelper.textOf(otherLengthInput);
                    if(length.length() == 0)
                        otherLengthInput.setError("Please enter other length here");
                }

                if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                    language = TextHelper.textOf(otherLanguageInput);
                    if(language.length() == 0)
                        otherLanguageInput.setError("Please enter other language here");
                }

                // Catches both a cleared dropdown choice and an empty custom value from the block
                // above.
                if (tone.length() == 0) {
                    toneLayout.setError("Please select at least one");
                    inputValid = false;
                }

                if (length.length() == 0) {
                    lengthLayout.setError("Please select at least one");
                    inputValid = false;
                }

                if (language.length() == 0) {
                    languageLayout.setError("Please select at least one");
                    inputValid = false;
                }

                // Premium users always go to the result screen. Otherwise the outcome depends on
                // whether savedState is present and on userType.
                if (inputValid) {
                    // Non-premium users of type 0 are sent to the plans screen instead
                    if(subscription.isPremium)
                        openResultActivity();
                    else {
                        // Without a saved plan, a non-premium user with a non-zero userType is
                        // still allowed to reach the result screen.
                        if(savedState == null) {
                            if (userType == 0)
                                openPlans("event_app_create_ai_write_for_me_premium_redirection");
                            else
                                openResultActivity();
                        }
                        else {
                            if (userType == 0)
                                openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        }
                    }

                }
                break;
            default:
                break;
        }
    }


    public final void openResultActivity() {

        // Builds the prompt by joining the fields into one sentence. For example, key points
        // "solar power", tone "Formal", length "Short" and language "English" give "Write a
        // paragraph on solar power & keep the tone Formal & length Short & make it plagiarism free
        // & auto detect the key points language & write in the same detected language English".
        String message = TextHelper.newBuilder("Write a paragraph on ")
                .append(topic)
                .append(" & keep the tone ")
                .append(tone)
                .append(" & length ")
                .append(length)
                .append(" & make it plagiarism free & auto detect the key points language & write in the same detected language ")
                .append(language)
                .toString();

        // Logs the full prompt text, after the "message :- " prefix, under the write-pressed event
        // before the result screen is launched.
        Analytics.logEvent(0,
                TextHelper.concat("message :- ", message), "",
                "event_app_create_ai_write_for_me_pressed");

        // The result screen receives the prompt as "msg", the content type as "type" and the raw
        // key points as "subject".
        Intent resultIntent = new Intent(getActivity(), AIResultActivity.class);
        resultIntent.putExtra("msg", message);
        resultIntent.putExtra("type", contentType);
        resultIntent.putExtra("subject", topic);
        Analytics.launchActivity(getActivity(), resultIntent, false, true);
    }

}
