/*
 * Builds a trip-planning form with a destination, a number of days and a language dropdown, and
 * turns them into one prompt for the AI result screen. onCreateView takes its starting values from
 * the constructor or, when the fragment is recreated without them, from the host create activity.
 * It then fills the fields, relabels the host's shared write button and points that button at
 * onClick. onClick checks the entries, may send non-premium users to the subscription screen, and
 * otherwise calls submitRequest, which builds the prompt and launches the result activity.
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

public class TravelPlanFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public PrefsHelper premiumChecker;
    public Toolbar toolbar;
    public AppCompatButton writeButton;
    public TextInputEditText destinationInput;
    public TextInputEditText daysInput;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageInput;
    public ArrayList<OptionItem> languageOptions;
    public OptionAdapter languageAdapter;
    public PremiumStatus subscription;
    public PlanInfo draft;
    public int pageType = 0;
    /**
     * These starting values are shown as the first field text in onCreateView unless the
     * constructor or the host replaces subject.
     */
    public String subject = "Pairs";
    public String days = "5";
    public String language = "";
    /**
     * Stays 0 until onCreateView copies draft.messageCount or the stored plan type from
     * PrefsHelper; onClick only tests whether it is 0.
     */
    public int planType = 0;
    public boolean valid = true;

    /**
     * Leaves subscription null until onCreateView takes the create screen's values; onClick reads
     * subscription.isPremium once the form passes.
     */
    public TravelPlanFragment() {
    }

    /**
     * Used when the create screen builds the form; a non-null subscription here makes onCreateView
     * skip reading values from the host activity.
     */
    public TravelPlanFragment(String subject, int pageType, PremiumStatus subscription, PlanInfo draft) {
        this.subject = subject;
        this.pageType = pageType;
        this.subscription = subscription;
        this.draft = draft;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnWriteForMe:
                // Both values are read as text on each press; days is checked only for being
                // non-empty and goes into the prompt exactly as typed.
                subject = TextHelper.textOf(destinationInput);
                days = TextHelper.textOf(daysInput);
                valid = true;
                if (subject.length() == 0) {
                    destinationInput.setError("Please provide destination name");
                    valid = false;
                }
                if (days.length() == 0) {
                    daysInput.setError("Please provide total number of days");
                    valid = false;
                }
                // A visible "other" field overrides the dropdown value; if it is left empty,
                // language stays empty and the check below clears valid.
                if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                    language = TextHelper.textOf(otherLanguageInput);
                    if (language.length() == 0) {
                        otherLanguageInput.setError("Please enter other language here");
                    }
                }
                if (language.length() == 0) {
                    languageLayout.setError("Please select at least one");
                    valid = false;
                }
                if (valid) {
                    // non-premium users may be sent to the subscription screen instead
                    if (!subscription.isPremium) {
                        if (draft != null) {
                            if (planType != 0) {
                                return;
                            } else {
                                openPlans("event_app_create_ai_write_for_me_premium_redirection");
                                return;
                            }
                        } else {
                            if (planType == 0) {
                                openPlans("event_app_create_ai_write_for_me_premium_redirection");
                                return;
                            }
                        }
                    }
                    submitRequest();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // subscription is null after the no-argument constructor, or if a caller passed null; both
        // cases fall back on the host activity.
        if (subscription == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            // The cast requires the host to be AICreateActivity; its topic replaces the default
            // destination.
            subject = host.topic;
            pageType = host.type;
            subscription = host.dataHolder;
            draft = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_travel_plan, container, false);
        this.premiumChecker = new PrefsHelper(getActivity());
        // The toolbar and write button belong to the host activity, so setting this fragment as
        // the listener replaces whichever listener the button had before.
        toolbar = getActivity().findViewById(R.id.toolbar);
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);
        TextInputLayout destinationLayout = rootView.findViewById(R.id.tilDestination);
        destinationInput = rootView.findViewById(R.id.eTextDestination);
        TextInputLayout daysLayout = rootView.findViewById(R.id.tilNoOfDays);
        daysInput = rootView.findViewById(R.id.eTextNoOfDays);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageInput = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        writeButton.setOnClickListener(this);

        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeButton.setVisibility(View.VISIBLE);

        TextHelper.setInputText(TextHelper.newBuilder(""), subject, destinationInput);
        TextHelper.setInputText(TextHelper.newBuilder(""), days, daysInput);
        // Relabels the shared host button for this form.
        writeButton.setText(TextHelper.newBuilder("").append(getResources().getString(R.string.label_plan_my_trip)).toString());
        languageInput.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        // planType is filled only while it is still 0; when a draft exists, its messageCount is
        // used instead of the stored preference.
        if (draft == null) {
            if (planType == 0) {
                planType = premiumChecker.getPlanType();
            }
        } else {
            if (planType == 0) {
                planType = draft.messageCount;
            }
        }
        // Wraps each string-array entry in an OptionItem and preselects the first one as language,
        // which needs the array to have at least one entry.
        String[] languages = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageOptions = new ArrayList<>();
        for (int i = 0; i < languages.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languages[i];
            languageOptions.add(item);
        }
        languageInput.setOnItemClickListener(new TravelPlanLanguageListener(this));
        language = languageOptions.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, languageInput, false);
        if (languageOptions != null && languageOptions.size() > 0) {
            // A new adapter is made when the view has none; otherwise the existing adapter is told
            // that the list changed.
            if (languageInput.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languageOptions);
                languageInput.setAdapter(languageAdapter);
            } else {
                languageInput.invalidate();
                languageAdapter.notifyDataSetChanged();
            }
        }
        return rootView;
    }

    public final void submitRequest() {
        // For example, subject "Rome", days "3" and language "English" give "Plan my trip for Rome
        // for 3 days to experience and explore like local & … write in the same detected language
        // English".
        String message = TextHelper.newBuilder("Plan my trip for ").append(subject).append(" for ").append(days).append(" days to experience and explore like local & add recommend names of hotels, shops etc wherever required & auto detect the key points language & write in the same detected language ").append(language).toString();
        Analytics.logEvent(0, TextHelper.concat("message :- ", message), "", "event_app_create_ai_write_for_me_pressed");
        Intent i = new Intent(getActivity(), AIResultActivity.class);
        i.putExtra("msg", message);
        i.putExtra("type", pageType);
        // "subject" carries only the destination, while "msg" carries the whole prompt.
        i.putExtra("subject", subject);
        Analytics.launchActivity(getActivity(), i, false, true);
    }
}
