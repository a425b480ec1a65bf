/*
 * Builds a prompt for a tweet, a reply to a tweet or a thread from a topic, a tone and an output
 * language, and opens the AI result screen with it. tweetType picks the variant: 11 for a reply,
 * 12 for a thread, anything else for a plain tweet. It changes the toolbar title, the topic hint
 * and the prompt's opening words. onCreateView restores state from the constructor or the host
 * create activity, binds the host's write button and fills two dropdowns from resources. onClick
 * validates and routes to sendTweetRequest or to openPlans, which this class inherits from
 * BaseFragment.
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
import androidx.core.content.ContextCompat;

import adapter.OptionAdapter;
import app.ai.base.BaseFragment;
import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AIResultActivity;
import text.TextHelper;
import model.OptionItem;
import prefs.PrefsHelper;
import billing.PlanInfo;
import premium.PremiumStatus;
import analytics.Analytics;

import java.util.ArrayList;

public class TweetFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read in onCreateView only when subscriptionInfo is null, to fill userId.
     */
    PrefsHelper settings;

    private View rootView;
    Toolbar toolbar;
    /**
     * Found in the host activity, not rootView; onCreateView re-targets its click listener to this
     * fragment and shows it.
     */
    AppCompatButton writeButton;

    TextInputEditText topicInput;

    AutoCompleteTextView toneDropdown;

    TextInputEditText otherToneInput;

    AutoCompleteTextView languageDropdown;

    OptionAdapter toneAdapter;
    ArrayList<OptionItem> toneList;
    OptionAdapter languageAdapter;
    ArrayList<OptionItem> languageList;

    TextInputLayout topicLayout;

    TextInputLayout otherToneLayout;


    TextInputLayout toneLayout;

    TextInputLayout languageLayout;

    TextInputEditText otherLanguageInput;

    TextInputLayout otherLanguageLayout;

    /**
     * 11 selects reply mode, 12 thread mode, any other value a single tweet; it is also sent to
     * the result screen as "type".
     */
    int tweetType = 0;
    /**
     * Current prompt values; tone and language are preset to each list's first entry in
     * onCreateView and may be replaced in onClick.
     */
    String topic = "";
    String tone = "";
    String language = "";
    /**
     * Holds the free message count, or the plan's messages left, not a user id; 0 means none is left
     * and leads to the plans screen when unsubscribed.
     */
    int userId = 0;
    /**
     * Null means no plan; onCreateView and onClick branch on it.
     */
    PlanInfo subscriptionInfo;
    /**
     * Null only before onCreateView on a fragment made by the no-argument constructor, which is
     * the cue to read the host activity.
     */
    PremiumStatus subscriptionState;
    /**
     * Reset to true on each click and cleared by any failed required-field check.
     */
    boolean inputValid = true;

    public TweetFragment() {
    }

    /**
     * Holds the values until onCreateView; a non-null subscriptionStatus stops onCreateView from
     * reading the host activity.
     */
    public TweetFragment(String topic, int type, PremiumStatus subscriptionStatus, PlanInfo subscription_plan_info) {
        this.topic = topic;
        tweetType = type;
        subscriptionState = subscriptionStatus;
        subscriptionInfo = subscription_plan_info;
    }


    /**
     * Restores state, finds the views, adjusts title and hint for tweetType, and sets up the tone
     * and language dropdowns, each preset to its first entry.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast below requires the host to be the create activity; any other host throws
        // ClassCastException.
        if (subscriptionState == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            topic = host.topic;
            tweetType = host.type;
            subscriptionState = host.dataHolder;
            subscriptionInfo = host.contentHolder;
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_ai_tweet, container, false);
        settings = new PrefsHelper(getActivity());
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);

        topicLayout = (TextInputLayout) rootView.findViewById(R.id.tilTopic);
        topicInput = (TextInputEditText) rootView.findViewById(R.id.eTextTopic);

        toneLayout = (TextInputLayout) rootView.findViewById(R.id.tilSelectTone);
        toneDropdown = (AutoCompleteTextView) rootView.findViewById(R.id.acSelectTone);

        otherToneLayout = (TextInputLayout) rootView.findViewById(R.id.tilOtherTone);
        otherToneInput = (TextInputEditText) rootView.findViewById(R.id.eTextOtherTone);

        languageLayout = (TextInputLayout) rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = (AutoCompleteTextView) rootView.findViewById(R.id.acSelectLanguage);

        otherLanguageLayout = (TextInputLayout) rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = (TextInputEditText) rootView.findViewById(R.id.eTextOtherLanguage);

        writeButton.setOnClickListener(this);
        // Reply and thread modes use fixed titles; every other type uses the shared create label.
        if (tweetType == 11) toolbar.setTitle("AI Tweet Reply");
        else if (tweetType == 12) toolbar.setTitle("AI Thread");
        else toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeButton.setVisibility(View.VISIBLE);

        TextHelper.setInputText(TextHelper.newBuilder(""), topic, topicInput);
        // Only reply mode changes the hint, since there the topic field holds the tweet being
        // answered.
        if (tweetType == 11) topicLayout.setHint("Enter tweet to generate reply");
        toneDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        // Filled only while userId is still 0, from the plan's messageCount when a plan exists,
        // otherwise from settings.
        if(subscriptionInfo == null) {
            if (userId == 0) userId = settings.getPlanId();
        }else{
            if(userId == 0) userId = subscriptionInfo.messageCount;
        }

        // Array order sets the dropdown order, and index 0 becomes the default tone; an empty
        // array would throw at get(0).
        String[] toneArr = getResources().getStringArray(R.array.ai_create_section_tone_list);
        toneList = new ArrayList<>();
        for (int index = 0; index < toneArr.length; index++) {
            OptionItem item = new OptionItem();
            item.name = toneArr[index];
            toneList.add(item);
        }
        toneDropdown.setOnItemClickListener(new TweetToneItemListener(TweetFragment.this));
        // Preset so onClick has a tone even with no dropdown selection.
        tone = toneList.get(0).name;

        TextHelper.setDropdownText(TextHelper.newBuilder(""), tone, toneDropdown, false);


        if (toneList != null && toneList.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
            if (toneDropdown.getAdapter() == null) {
                toneAdapter = new OptionAdapter(getActivity(), toneList);
                toneDropdown.setAdapter(toneAdapter);
            } else {
                // Taken only when the dropdown already has an adapter; it refreshes toneAdapter
                // instead of replacing it.
                toneDropdown.invalidate();
                toneAdapter.notifyDataSetChanged();
            }
        }

        // Same pattern as tones: the first language is the default.
        String[] languageArr = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageList = new ArrayList<>();
        for (int index = 0; index < languageArr.length; index++) {
            OptionItem item = new OptionItem();
            item.name = languageArr[index];
            languageList.add(item);
        }
        languageDropdown.setOnItemClickListener(new TweetLanguageItemListener(TweetFragment.this));
        language = languageList.get(0).name;

        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown, false);


        if (languageList != null && languageList.size() > 0) {
            if (languageDropdown.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languageList);
                languageDropdown.setAdapter(languageAdapter);
            } else {
                languageDropdown.invalidate();
                languageAdapter.notifyDataSetChanged();
            }
        }
        return rootView;
    }


    /**
     * Example: not premium, no plan, userId 3 sends; the same with userId 0 opens the plans screen
     * instead.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnWriteForMe) {
            // Re-read on each click, so topic edits after onCreateView are used.
            topic = TextHelper.textOf(topicInput);
            inputValid = true;
            // A blank topic blocks sending, but later checks still run so all errors appear on one
            // click.
            if (topic.length() == 0) {
                topicInput.setError("Please provide key points");
                inputValid = false;
            }

            if (otherToneLayout.getVisibility() == View.VISIBLE) {
                tone = TextHelper.textOf(otherToneInput);
                if (tone.length() == 0) {
                    otherToneInput.setError("Please enter other type here");
                }
            }

            // A visible other-language field replaces the dropdown value; its own error leaves
            // inputValid unchanged, while the empty check below blocks sending.
            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }

            // Also marks the dropdown layout, so a blank visible other-tone entry shows errors on
            // both fields.
            if (tone.length() == 0) {
                toneLayout.setError("Please select at least one");
                inputValid = false;
            }

            if (language.length() == 0) {
                languageLayout.setError("Please select at least one");
                inputValid = false;
            }

            if (inputValid) {
                if (subscriptionState.isPremium) {
                    sendTweetRequest();
                } else {
                    // Without premium, a plan blocks the request (the plans screen opens when none of its
                    // messages is left); without a plan, a free count of 0 opens the plans screen
                    if (subscriptionInfo != null) {
                        if (userId == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        }
                    } else {
                        if (userId == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        } else {
                            sendTweetRequest();
                        }
                    }
                }

            }
        }

    }


    /**
     * Picks the prompt opening by tweetType, then appends tone and output language. Example: type
     * 12, topic "AI", tone "Calm" and language "English" give "write a thread on AI & keep the
     * tone Calm & keep the output language in English".
     */
    public final void sendTweetRequest() {
        String message;
        if (tweetType == 11) {
            // In reply mode the topic holds the tweet text itself, placed right after "Write a
            // reply to this ".
            message = TextHelper.concatBuilder(new StringBuilder().append("Write a reply to this ").append(topic).toString(), " & keep the tone ").append(tone).append(" & keep the output language in ").append(language).toString();
        } else if (tweetType == 12) {
            message = TextHelper.concatBuilder(new StringBuilder().append("write a thread on ").append(topic).toString(), " & keep the tone ").append(tone).append(" & keep the output language in ").append(language).toString();
        } else {
            message = TextHelper.concatBuilder(new StringBuilder().append("write a tweet on ").append(topic).toString(), " & keep the tone ").append(tone).append(" & keep the output language in ").append(language).toString();
        }
        // The full prompt text is carried in the logged event.
        Analytics.logEvent(0L, TextHelper.concat("message :- ", message), "", "event_app_create_ai_write_for_me_pressed");
        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", message);
        // The result screen receives tweetType as "type" and the raw topic as "subject".
        intent.putExtra("type", tweetType);
        intent.putExtra("subject", topic);
        Analytics.launchActivity(getActivity(), intent, false, true);

    }

}
