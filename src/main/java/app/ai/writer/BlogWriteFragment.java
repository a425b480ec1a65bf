/*
 * Collects a blog-post request on a form inside the create screen and turns it into one prompt
 * string. onCreateView takes its starting values from the constructor or, after a system rebuild,
 * from the host AICreateActivity. It then attaches the host's toolbar and shared write button to
 * this fragment, loads a credit count, and builds three dropdowns from string arrays, each set to
 * its first entry. A click on the write button runs onClick, which rereads the inputs, marks empty
 * ones, checks premium status and credits, and only then calls submitBlogRequest. The tone, length
 * and language fields are written by the dropdown listeners and by onClick, and read when the
 * prompt is built.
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

public class BlogWriteFragment extends BaseFragment implements View.OnClickListener {
    public View rootView;
    public PrefsHelper userSession;
    public Toolbar toolbar;
    public AppCompatButton writeForMeButton;
    public TextInputEditText topicEditText, keywordsEditText, otherToneEditText, otherLengthEditText, otherLanguageEditText;
    public TextInputLayout toneInputLayout, otherToneInputLayout, lengthInputLayout, otherLengthInputLayout, languageInputLayout, otherLanguageInputLayout;
    public AutoCompleteTextView toneSelectAutoComplete, lengthSelectAutoComplete, languageSelectAutoComplete;
    public ArrayList<OptionItem> toneItems, lengthItems, languageItems;
    public OptionAdapter toneAdapter,lengthAdapter,languageAdapter;

    /**
     * mode goes to openAiResult and picks the toolbar title. userCredits is loaded in onCreateView
     * and read only by the gate in onClick.
     */
    public int mode = 0, userCredits = 0;
    /**
     * The pieces of the prompt. tone, length and language start as the first entry of their
     * arrays, and onClick may replace them with text from the matching other-field.
     */
    public String topic = "", keywords = "", tone = "", length = "", language = "";
    /**
     * Reset to true at the start of each click and cleared by any failed check, so a click submits
     * only when every check in that pass holds.
     */
    public boolean valid = true;

    /**
     * Set only by the four-argument constructor, so null here is what onCreateView uses to decide
     * to read values from the host instead.
     */
    public PremiumStatus subscription;
    public PlanInfo plan;

    public BlogWriteFragment() {
    }

    /**
     * These values live only in fields and are not put into the fragment arguments. An instance
     * the system rebuilds through the empty constructor takes them from the create screen in
     * onCreateView.
     */
    public BlogWriteFragment(String topic, int mode, PremiumStatus subscription, PlanInfo plan) {
        this.topic = topic;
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
            // These reads need the host to be an AICreateActivity; the cast above fails for any
            // other activity.
            topic = host.topic;
            mode = host.type;
            subscription = host.dataHolder;
            plan = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_blog, container, false);

        userSession = new PrefsHelper(getActivity());

        // The toolbar and write button are looked up in the activity, not in rootView, so any
        // fragment that registers itself on this button takes over its clicks.
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeForMeButton = getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout topicInputLayout = rootView.findViewById(R.id.tilTopic);
        topicEditText = rootView.findViewById(R.id.eTextTopic);
        TextInputLayout keywordsInputLayout = rootView.findViewById(R.id.tilKeywords);
        keywordsEditText = rootView.findViewById(R.id.eTextKeywords);
        toneInputLayout = rootView.findViewById(R.id.tilSelectTone);
        toneSelectAutoComplete = rootView.findViewById(R.id.acSelectTone);
        otherToneInputLayout = rootView.findViewById(R.id.tilOtherTone);
        otherToneEditText = rootView.findViewById(R.id.eTextOtherTone);
        lengthInputLayout = rootView.findViewById(R.id.tilSelectLength);
        lengthSelectAutoComplete = rootView.findViewById(R.id.acSelectLength);
        otherLengthInputLayout = rootView.findViewById(R.id.tilOtherLength);
        otherLengthEditText = rootView.findViewById(R.id.eTextOtherLength);
        languageInputLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageSelectAutoComplete = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageInputLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageEditText = rootView.findViewById(R.id.eTextOtherLanguage);

        writeForMeButton.setOnClickListener(this);

        // Mode 10 shows the article label; every other mode shows the general create label.
        TextHelper.setToolbarTitle(getResources(), mode == 10 ? R.string.label_ai_write_article : R.string.label_home_create_ai, TextHelper.newBuilder(""), toolbar);
        writeForMeButton.setVisibility(View.VISIBLE);

        // Prefills the topic field with the topic from the constructor or the host; onClick
        // rereads it, so the user may still edit it.
        TextHelper.setInputText(TextHelper.newBuilder(""), topic, topicEditText);

        keywordsEditText.setFocusable(true);
        keywordsEditText.setCursorVisible(true);

        toneSelectAutoComplete.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        lengthSelectAutoComplete.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageSelectAutoComplete.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // The count comes from the plan's messageCount when a plan was passed, and from stored
        // prefs otherwise. It is only filled while still 0, so a repeated onCreateView on this
        // instance keeps an earlier nonzero count, while a stored count of 0 is read again each
        // time.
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
        toneSelectAutoComplete.setOnItemClickListener(new BlogToneListener(this));
        // Preselects the first tone so tone is never empty before a click; the array needs at
        // least one entry, or get(0) throws before the size check below.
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

        //region Length to select drop down here
        String[] section_length_list = getResources().getStringArray(R.array.ai_create_section_length_list);
        // Same steps as for tones: build the list from the array, attach a listener, take the
        // first entry as the default, then attach the adapter.
        lengthItems = new ArrayList<>();
        for (int i = 0; i < section_length_list.length; i++) {
            OptionItem item = new OptionItem();
            item.name = section_length_list[i];
            lengthItems.add(item);
        }

        lengthSelectAutoComplete.setOnItemClickListener(new BlogLengthListener(this));
        // Default length is the first array entry and needs a non-empty array, as for tone.
        length = lengthItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), length, lengthSelectAutoComplete, false);

        if (lengthItems != null && lengthItems.size() > 0) {
            if (lengthSelectAutoComplete.getAdapter() == null) {
                lengthAdapter = new OptionAdapter(getActivity(), lengthItems);
                lengthSelectAutoComplete.setAdapter(lengthAdapter);
            } else {
                lengthSelectAutoComplete.invalidate();
                lengthAdapter.notifyDataSetChanged();
            }
        }
        //endregion

        //region Languages to select drop down here
        String[] section_language_list = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageItems = new ArrayList<>();
        for (int i = 0; i < section_language_list.length; i++) {
            OptionItem item = new OptionItem();
            item.name = section_language_list[i];
            languageItems.add(item);
        }

        languageSelectAutoComplete.setOnItemClickListener(new BlogLanguageListener(this));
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
        // The handler is registered only on the write button, and this id check still keeps any
        // other view from running the form.
        if (v.getId() == R.id.btnWriteForMe) {
            //region Inputs here
            topic = TextHelper.textOf(topicEditText);
            keywords = TextHelper.textOf(keywordsEditText);

            valid = true;
            if (topic.length() == 0) {
                topicEditText.setError("Please provide topic/description details");
                valid = false;
            }
            if (keywords.length() == 0) {
                keywordsEditText.setError("Please provide keywords");
                valid = false;
            }

            // While the other-tone field is shown, its text replaces the picked tone. A blank
            // entry gets an error here but leaves valid unchanged; the empty-tone check below then
            // clears valid. Example: field shown and left blank gives tone "", both fields show an
            // error, and nothing is sent.
            if (otherToneInputLayout.getVisibility() == View.VISIBLE) {
                tone = TextHelper.textOf(otherToneEditText);
                if (tone.length() == 0) {
                    otherToneEditText.setError("Please enter other genre here");
                }
            }

            if (otherLengthInputLayout.getVisibility() == View.VISIBLE) {
                length = TextHelper.textOf(otherLengthEditText);
                if (length.length() == 0) {
                    otherLengthEditText.setError("Please enter other type here");
                }
            }

            if (otherLanguageInputLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageEditText);
                if (language.length() == 0) {
                    otherLanguageEditText.setError("Please enter other language here");
                }
            }

            // These checks run after the other-field overrides, so they judge the final value,
            // whether it came from a dropdown or from typed text.
            if (tone.length() == 0) {
                toneInputLayout.setError("Please select at least one");
                valid = false;
            }

            if (length.length() == 0) {
                lengthInputLayout.setError("Please select at least one");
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
                    // Premium users skip this block and submit. Without a plan, a count of 0 opens
                    // the plans screen and any other count goes on to submit; with a plan, every
                    // path here returns before submit.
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
                submitBlogRequest();
            }
        }
    }

    public final void submitBlogRequest() {
        // Builds the prompt by concatenation in a fixed order: topic, tone, length, keywords in
        // double quotes, then language at the end. Example: topic "Home gardening", tone
        // "Friendly" and keywords "soil, compost" give a prompt that starts "Create a blog post
        // about Home gardening. Write it in a Friendly tone." and contains "keywords: \"soil,
        // compost\"".
        String message = TextHelper.newBuilder("Create a blog post about ").append(topic)
                .append(". Write it in a ").append(tone).append(" tone. Use active voice. Keep the length ").append(length)
                .append(". Use very creative titles for the blog post. Add a title for each section. Ensure there are a minimum of 9 sections. Each section should have a minimum of two paragraphs. Include the following keywords: \"").append(keywords)
                .append("\". Create a good slug for this post and a meta description with a maximum of 100 words and add it to the end of the blog post. & Keep the language ")
                .append(language).toString();
        // openAiResult, from BaseFragment, receives the finished prompt, the mode, and the topic
        // as its own argument even though the prompt already contains it.
        openAiResult(message, mode, topic);
    }

}
