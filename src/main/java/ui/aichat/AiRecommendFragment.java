/*
 * Shows a form for a recommendation request: a required description, optional key points, and a
 * language taken from a dropdown or, whenever its layout is visible, a free-text field. On the
 * write button it validates the fields. Non-premium users with no remaining count are sent to the
 * plans screen; otherwise one prompt string is built and AIResultActivity is opened with it, the
 * type and the subject. Its inputs come from the constructor or, after recreation, from the
 * hosting AICreateActivity, and the message allowance comes from the plan or the stored count.
 */
package ui.aichat;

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

import com.app.academic.writer.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.lib.chat.gpt.main.activity.AIResultActivity;

import java.util.ArrayList;

import adapter.OptionAdapter;
import analytics.Analytics;
import app.ai.base.BaseFragment;
import billing.PlanInfo;
import premium.PremiumStatus;
import model.OptionItem;
import prefs.PrefsHelper;
import text.TextHelper;

public class AiRecommendFragment
extends BaseFragment
implements View.OnClickListener {

    public PrefsHelper prefs;
    public Toolbar toolbar;
    public View rootView;
    public AppCompatButton writeButton;
    public ArrayList<OptionItem> languageItems;
    public PremiumStatus user;
    public PlanInfo plan;
    public OptionAdapter languageAdapter;

    /**
     * availableCount 0 is treated as unloaded until onCreateView fills it. type is passed through
     * unchanged to the result screen.
     */
    public int availableCount, type = 0;
    /**
     * Reset to true on each press, and cleared by any failed required check.
     */
    public boolean isValid = true;

    public TextInputEditText recommendInput, keyPointsInput, otherLanguageInput;
    public TextInputLayout languageLayout, keyPointsLayout, otherLanguageLayout;
    public AutoCompleteTextView languageDropdown;

    /**
     * All three default to empty so the length checks work before any input. onCreateView sets
     * language to the first dropdown entry.
     */
    public String recommendText = "", keyPoints = "", language = "";

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnWriteForMe) {
            recommendText = TextHelper.textOf(recommendInput);
            keyPoints = TextHelper.textOf(keyPointsInput);
            isValid = true;
            if (recommendText.length() == 0) {
                recommendInput.setError("Please provide recommend me a details");
                isValid = false;
            }
            // When the other-language field is shown, its text replaces the dropdown choice. If it
            // is empty, both that field and the dropdown are marked, and the empty language blocks
            // the launch.
            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) otherLanguageInput.setError("Please enter other language here");
            }
            if (language.length() == 0) {
                languageLayout.setError("Please select at least one");
                isValid = false;
            }
            if (isValid) {
                if (!user.isPremium) {
                    if (plan != null) {
                        // with a plan, only an exhausted count leads anywhere
                        if (availableCount != 0) return;
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                    // Without a plan, only a zero count redirects. Any other count falls through
                    // to launchResult.
                    if (availableCount == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                }
                launchResult();
            }
        }
    }

    /**
     * Used when the system recreates the fragment. onCreateView then reads its state from
     * AICreateActivity.
     */
    public AiRecommendFragment() {
    }

    /**
     * A non-null user marks the fragment as already set up, so onCreateView skips the host lookup.
     */
    public AiRecommendFragment(String text, int type, PremiumStatus user, PlanInfo plan) {
        this.recommendText = text;
        this.type = type;
        this.user = user;
        this.plan = plan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (user == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            recommendText = host.topic;
            type = host.type;
            user = host.dataHolder;
            plan = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_recommend, container, false);
        prefs = new PrefsHelper(getActivity());
        toolbar = getActivity().findViewById(R.id.toolbar);
        // The write button is in the host activity's layout, so this fragment sets its listener
        // and makes it visible.
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);
        TextInputLayout recommendLayout = rootView.findViewById(R.id.tilRecommendMe);
        recommendInput = rootView.findViewById(R.id.eTextRecommendMe);
        keyPointsLayout = rootView.findViewById(R.id.tilKeyPoints);
        keyPointsInput = rootView.findViewById(R.id.eTextKeyPoints);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        writeButton.setOnClickListener(this);
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeButton.setVisibility(View.VISIBLE);
        TextHelper.setInputText(TextHelper.newBuilder(""), recommendText, recommendInput);
        keyPointsLayout.setHint(TextHelper.newBuilder("").append(getResources().getString(R.string.label_key_points)).append(" (Optional) ").toString());

        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(),
                R.color.colorPrimaryLight)));
        // A plan's messageCount takes precedence over the stored count, and a nonzero count
        // already held is kept. Example: a plan with messageCount 10 and availableCount 0 gives
        // 10.
        if (plan == null) {
            if (availableCount == 0) availableCount = prefs.getAvailableCount();
        } else if (availableCount == 0) availableCount = plan.messageCount;

        String[] languageList = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageItems = new ArrayList<>();

        for (int i = 0; i < languageList.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageList[i];
            languageItems.add(item);
        }

        languageDropdown.setOnItemClickListener(new RecommendLanguageItemClickListener(this));
        // The first language becomes the default, so the language check passes unless the
        // other-language field is shown and empty.
        language = languageItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageDropdown, false);
        // The adapter is created once. If the dropdown already has one, it is refreshed instead.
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

    public final void launchResult() {
        // Builds one prompt: "Recommend me <text>", then " & keypoint are <points>" only when key
        // points exist, then " & keep language <language>". Example: the text "books", no key
        // points and the language "English" give "Recommend me books & keep language English".
        String msg = ((keyPoints.length() == 0) ? TextHelper.newBuilder("Recommend me ").append(recommendText) :
                TextHelper.newBuilder("Recommend me ").append(recommendText).append(" & keypoint are ").append(keyPoints))
                .append(" & keep language ").append(language).toString();
        Analytics.logEvent(0, TextHelper.concat("message :- ", msg), "", "event_app_create_ai_write_for_me_pressed");
        Intent resultIntent = new Intent(getActivity(), AIResultActivity.class);
        resultIntent.putExtra("msg", msg);
        resultIntent.putExtra("type", type);
        // The raw description is sent separately as the subject, next to the full prompt in msg.
        resultIntent.putExtra("subject", recommendText);
        Analytics.launchActivity(getActivity(), resultIntent, false, true);
    }
}
