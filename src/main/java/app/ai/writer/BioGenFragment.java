/*
 * Collects a bio request (subject, platform, tone, length and output language) and hands it to the
 * AI result screen as one prompt string. onCreateView restores the topic, type and subscription
 * state, either from the constructor or, after recreation, from the hosting create activity. It
 * then points the activity's write button at this fragment and fills four dropdowns from
 * string-array resources, each preset to its first entry. onClick reads the fields, lets visible
 * "other" inputs replace dropdown values and validates. Depending on premium status and the
 * remaining count, it then calls sendBioRequest or openPlans. onClick relies on the views and
 * subscription fields that onCreateView sets.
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
import com.billing.activity.SubscriptionActivity;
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

public class BioGenFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read in onCreateView only when subscriptionInfo is null, to fill userId.
     */
    PrefsHelper settings;

    private View rootView;
    /**
     * Belongs to the host activity's layout, not rootView; onCreateView retitles it each time the
     * view is built.
     */
    Toolbar toolbar;
    /**
     * Looked up in the host activity rather than in rootView, so each onCreateView re-targets its
     * click listener to this fragment instance.
     */
    AppCompatButton writeButton;

    TextInputEditText bioInput;

    AutoCompleteTextView platformDropdown;

    TextInputEditText otherToneInput;

    AutoCompleteTextView toneDropdown;

    TextInputEditText otherLengthInput;

    AutoCompleteTextView lengthDropdown;

    TextInputEditText otherLanguageInput;

    AutoCompleteTextView languageDropdown;

    /**
     * Each list is rebuilt from resources on every onCreateView, and each adapter wraps the list
     * it was created with.
     */
    OptionAdapter platformAdapter;
    ArrayList<OptionItem> platformList;
    OptionAdapter toneAdapter;
    ArrayList<OptionItem> toneList;
    OptionAdapter lengthAdapter;
    ArrayList<OptionItem> lengthList;
    OptionAdapter languageAdapter;
    ArrayList<OptionItem> languageList;

    /**
     * The visibility of each "other" layout decides in onClick whether the typed text replaces the
     * dropdown value.
     */
    TextInputLayout otherPlatformLayout;
    TextInputEditText otherPlatformInput;

    TextInputLayout otherToneLayout;

    TextInputLayout otherLengthLayout;

    TextInputLayout otherLanguageLayout;

    TextInputLayout toneLayout;

    TextInputLayout lengthLayout;

    TextInputLayout languageLayout;

    /**
     * Passed unchanged to the result screen as the "type" extra.
     */
    int type = 0;
    /**
     * Current prompt values; onCreateView presets platform, tone, length and language to each
     * list's first entry, and onClick overwrites them from the form.
     */
    String bio = "";
    String platform = "";
    String tone = "";
    String length = "";
    String language = "";
    /**
     * Despite the name, onCreateView fills this with the free message count, or the plan's messages
     * left. 0 means none is left, which onClick treats as the cue to open the plans screen.
     */
    int userId = 0;
    /**
     * Null means no plan; both the userId fill in onCreateView and the routing in onClick branch
     * on it.
     */
    PlanInfo subscriptionInfo;
    /**
     * Null only for a fragment made by the no-argument constructor before onCreateView, which
     * treats that null as the cue to read the host activity.
     */
    PremiumStatus subscriptionState;
    /**
     * Reset to true at the start of each click, then cleared by any failed required-field check.
     */
    boolean inputValid = true;

    /**
     * Leaves every field at its default until onCreateView fills them from the host activity.
     */
    public BioGenFragment() {
    }

    /**
     * topic pre-fills the subject field. After the no-arg constructor,
     * onCreateView takes these from the create screen.
     */
    public BioGenFragment(String topic, int type, PremiumStatus subscriptionStatus, PlanInfo subscription_plan_info) {
        bio = topic;
        this.type = type;
        subscriptionState = subscriptionStatus;
        subscriptionInfo = subscription_plan_info;
    }


    /**
     * Restores state, finds the views, then for each dropdown builds the option list, sets the
     * item listener, presets the first option as the current value and attaches an adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a null subscriptionState triggers the host read, so a fragment built with the
        // four-argument constructor keeps the values it was given.
        if (subscriptionState == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            // The cast requires the host to be the create activity; any other host throws
            // ClassCastException here.
            bio = host.topic;
            type = host.type;
            subscriptionState = host.dataHolder;
            subscriptionInfo = host.contentHolder;
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_ai_bio_gen, container, false);
        settings = new PrefsHelper(getActivity());
        // Both the toolbar and the write button come from the activity's layout, so lookup goes
        // through getActivity().
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout bioLayout = (TextInputLayout) rootView.findViewById(R.id.tilBioFor);
        bioInput = (TextInputEditText) rootView.findViewById(R.id.eTextBioFor);

        TextInputLayout platformLayout = (TextInputLayout) rootView.findViewById(R.id.tilSelectPlatform);
        platformDropdown = (AutoCompleteTextView) rootView.findViewById(R.id.acSelectPlatform);

        otherPlatformLayout = (TextInputLayout) rootView.findViewById(R.id.tilOtherPlatform);
        otherPlatformInput = (TextInputEditText) rootView.findViewById(R.id.eTextOtherPlatform);

        toneLayout = (TextInputLayout) rootView.findViewById(R.id.tilSelectTone);
        toneDropdown = (AutoCompleteTextView) rootView.findViewById(R.id.acSelectTone);

        otherToneLayout = (TextInputLayout) rootView.findViewById(R.id.tilOtherTone);
        otherToneInput = (TextInputEditText) rootView.findViewById(R.id.eTextOtherTone);

        lengthLayout = (TextInputLayout) rootView.findViewById(R.id.tilSelectLength);
        lengthDropdown = (AutoCompleteTextView) rootView.findViewById(R.id.acSelectLength);

        otherLengthLayout = (TextInputLayout) rootView.findViewById(R.id.tilOtherLength);
        otherLengthInput = (TextInputEditText) rootView.findViewById(R.id.eTextOtherLength);

        languageLayout = (TextInputLayout) rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = (AutoCompleteTextView) rootView.findViewById(R.id.acSelectLanguage);

        otherLanguageLayout = (TextInputLayout) rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = (TextInputEditText) rootView.findViewById(R.id.eTextOtherLanguage);

        // Whichever fragment last ran onCreateView receives the shared button's clicks.
        writeButton.setOnClickListener(this);
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeButton.setVisibility(View.VISIBLE);

        // Pre-fills the subject field with bio, the topic from the constructor or the host.
        TextHelper.setInputText(TextHelper.newBuilder(""), bio, bioInput);
        platformDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        toneDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        lengthDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        // userId is filled only while still 0, so a non-zero count kept by this instance from an
        // earlier onCreateView is not read again.
        if(subscriptionInfo == null) {
            if (userId == 0) userId = settings.getPlanId();
        }else{
            if(userId == 0) userId = subscriptionInfo.messageCount;
        }

        // Array order sets the dropdown order, and index 0 becomes the default platform; an empty
        // array would throw at get(0) before the size check below is reached.
        String[] platforms = getResources().getStringArray(R.array.ai_create_section_platform_list);
        platformList = new ArrayList<>();
        for (int i = 0; i < platforms.length; i++) {
            OptionItem item = new OptionItem();
            item.name = platforms[i];
            platformList.add(item);
        }
        platformDropdown.setOnItemClickListener(new BioGenPlatformListener(BioGenFragment.this));
        // Preset so onClick has a platform even if the user never opens the dropdown.
        platform = platformList.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), platform, platformDropdown, false);

        if (platformList != null && platformList.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
            if (platformDropdown.getAdapter() == null) {
                platformAdapter = new OptionAdapter(getActivity(), platformList);
                platformDropdown.setAdapter(platformAdapter);
            } else {
                // Taken only when the dropdown already holds an adapter; it then refreshes
                // platformAdapter instead of replacing it.
                platformDropdown.invalidate();
                platformAdapter.notifyDataSetChanged();
            }
        }


        // Same pattern as the platform list: the first tone in the resource array is the default.
        String[] tones = getResources().getStringArray(R.array.ai_create_section_tone_list);
        toneList = new ArrayList<>();
        for (int i = 0; i < tones.length; i++) {
            OptionItem item = new OptionItem();
            item.name = tones[i];
            toneList.add(item);
        }
        toneDropdown.setOnItemClickListener(new BioGenToneListener(BioGenFragment.this));
        tone = toneList.get(0).name;

        TextHelper.setDropdownText(TextHelper.newBuilder(""), tone, toneDropdown, false);


        if (toneList != null && toneList.size() > 0) {
            if (toneDropdown.getAdapter() == null) {
                toneAdapter = new OptionAdapter(getActivity(), toneList);
                toneDropdown.setAdapter(toneAdapter);
            } else {
                toneDropdown.invalidate();
                toneAdapter.notifyDataSetChanged();
            }
        }

        // Same pattern again; the first length entry is the default value sent if nothing else is
        // picked.
        String[] lengths = getResources().getStringArray(R.array.ai_create_section_length_list);
        lengthList = new ArrayList<>();
        for (int i = 0; i < lengths.length; i++) {
            OptionItem item = new OptionItem();
            item.name = lengths[i];
            lengthList.add(item);
        }
        lengthDropdown.setOnItemClickListener(new BioGenLengthListener(BioGenFragment.this));
        length = lengthList.get(0).name;

        TextHelper.setDropdownText(TextHelper.newBuilder(""), length, lengthDropdown, false);

        if (lengthList != null && lengthList.size() > 0) {
            if (lengthDropdown.getAdapter() == null) {
                lengthAdapter = new OptionAdapter(getActivity(), lengthList);
                lengthDropdown.setAdapter(lengthAdapter);
            } else {
                lengthDropdown.invalidate();
                lengthAdapter.notifyDataSetChanged();
            }
        }

        // The first language entry is the default; the prompt uses it unless a dropdown pick or
        // the "other" field replaces it.
        String[] languages = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageList = new ArrayList<>();
        for (int i = 0; i < languages.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languages[i];
            languageList.add(item);
        }
        languageDropdown.setOnItemClickListener(new BioGenLanguageSelectListener(BioGenFragment.this));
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
     * Validates the form and routes the request. Example: premium sends at once; not premium, no
     * plan and userId 5 sends; not premium, no plan and userId 0 opens the plans screen.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnWriteForMe) {
            // Re-read on each click, so edits made after onCreateView are included.
            bio = TextHelper.textOf(bioInput);
            inputValid = true;
            // An empty subject marks the field and blocks sending, but the checks below still run,
            // so every bad field shows its error on the same click.
            if (bio.length() == 0) {
                bioInput.setError("Please provide bio for details");
                inputValid = false;
            }

            // A visible "other" field overrides the dropdown value. Its own error doesn't clear
            // inputValid; the empty-value checks below do, for tone, length and language.
            if (otherPlatformLayout.getVisibility() == View.VISIBLE) {
                platform = TextHelper.textOf(otherPlatformInput);
            }

            if (otherToneLayout.getVisibility() == View.VISIBLE) {
                tone = TextHelper.textOf(otherToneInput);
                if (tone.length() == 0) {
                    otherToneInput.setError("Please enter other tone here");
                }
            }

            if (otherLengthLayout.getVisibility() == View.VISIBLE) {
                length = TextHelper.textOf(otherLengthInput);
                if (length.length() == 0) {
                    otherLengthInput.setError("Please enter other length here");
                }
            }

            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }

            // Also marks the dropdown's layout, so a blank visible other-tone entry shows errors
            // on both fields.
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

            if (inputValid) {
                if (subscriptionState.isPremium) {
                    sendBioRequest();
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
                            sendBioRequest();
                        }
                    }
                }

            }
        }

    }


    /**
     * Joins the fields into one English prompt with " & " separators. Example: bio "a chef",
     * platform "Web" and tone "Friendly" begin "write a bio for a chef & platform is Web & keep
     * the tone Friendly & length ...". It then opens the result screen with the prompt as "msg",
     * plus type and the bare bio as "subject".
     */
    public final void sendBioRequest() {
        String message = TextHelper.newBuilder("write a bio for ").append(bio).append(" & platform is ").append(platform).append(" & keep the tone ").append(tone).append(" & length ").append(length).append(" & auto detect the key points language & write in the same detected language ").append(language).toString();
        // The full prompt text is carried in the logged event.
        Analytics.logEvent(0L, TextHelper.concat("message :- ", message), "", "event_app_create_ai_write_for_me_pressed");
        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", message);
        intent.putExtra("type", type);
        intent.putExtra("subject", bio);
        Analytics.launchActivity(getActivity(), intent, false, true);

    }

    /**
     * Always logs the event, but opens the plans screen only when the premium_available resource
     * is true; otherwise the click ends with no screen opened.
     */
    @Override
    public void openPlans(String event) {
        Analytics.logEvent(0L, "", "", event);
        if (getResources().getBoolean(R.bool.premium_available)) {
            Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
            // Started for a result under request code 100, so the reply comes back to this
            // fragment.
            startActivityForResult(intent, 100);
        }
    }

}
