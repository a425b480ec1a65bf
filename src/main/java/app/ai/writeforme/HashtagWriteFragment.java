/*
 * Collects a topic, key points and output language for a hashtag request. When the shared write
 * button is pressed, it checks them and passes a composed prompt to openAiResult. onCreateView
 * binds the views, loads credits and builds the language list, and it must run before onClick
 * reads those views. Dropdown picks go to HashtagLanguageListener, which writes language and
 * toggles the other-language field that onClick checks. The topic given at construction, or taken
 * from the host, is stored in keyPoints and shown in the topic input.
 */
package app.ai.writeforme;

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

import model.OptionItem;
import prefs.PrefsHelper;
import billing.PlanInfo;
import premium.PremiumStatus;
import text.TextHelper;

import java.util.ArrayList;

public class HashtagWriteFragment extends BaseFragment implements View.OnClickListener {
    public PrefsHelper creditManager;

    public OptionAdapter languageAdapter;

    public ArrayList<OptionItem> languageItems;

    public View rootView;

    public Toolbar toolbar;

    public AppCompatButton writeButton;

    public TextInputLayout topicLayout;

    public TextInputEditText topicInput;

    public TextInputEditText keyPointsInput;

    public TextInputLayout languageLayout;

    public AutoCompleteTextView languageDropdown;

    public TextInputLayout otherLanguageLayout;

    public TextInputEditText otherLanguageInput;

    public int type;

    /**
     * Read from the topic input at click time; unlike keyPoints, it passes validation even when
     * empty.
     */
    public String topic;

    /**
     * Holds the incoming topic until the first click, then the key points text, which must not be
     * empty.
     */
    public String keyPoints;

    public String language;

    public int credits;

    public boolean valid;

    public PremiumStatus premiumStatus;

    public PlanInfo userProfile;

    public HashtagWriteFragment() {
        this.type = 0;
        this.topic = "";
        this.keyPoints = "";
        this.language = "";
        this.credits = 0;
        this.valid = true;
    }

    /**
     * Defaults are set first, then the arguments; the topic argument lands in keyPoints, not
     * topic. Only this constructor sets premiumStatus, whose null value lets onCreateView
     * recognise an instance rebuilt with the no-argument constructor.
     */
    public HashtagWriteFragment(String topic, int type, PremiumStatus marketingModel, PlanInfo response) {
        this.type = 0;
        this.topic = "";
        this.keyPoints = "";
        this.language = "";
        this.credits = 0;
        this.valid = true;
        this.keyPoints = topic;
        this.type = type;
        this.premiumStatus = marketingModel;
        this.userProfile = response;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnWriteForMe) {
            this.topic = TextHelper.textOf(this.topicInput);
            // The chained assignment fills the field and a local in one step. Only key points, not
            // topic, are checked for emptiness.
            String points = this.keyPoints = TextHelper.textOf(this.keyPointsInput);
            this.valid = true;
            if (points.length() == 0) {
                this.keyPointsInput.setError("Please provide key points");
                this.valid = false;
            }
            // Because && short-circuits, typed text replaces language only while the
            // other-language field is visible. An empty typed text then fails the next check.
            if (this.otherLanguageLayout.getVisibility() == View.VISIBLE
                    && (this.language = TextHelper.textOf(this.otherLanguageInput)).length() == 0) {
                this.otherLanguageInput.setError("Please enter other language here");
            }
            if (this.language.length() == 0) {
                this.languageLayout.setError("Please select at least one");
                this.valid = false;
            }
            if (this.valid) {
                // Non-premium users without credits are sent to the plans screen
                if (!this.premiumStatus.isPremium) {
                    // With a userProfile, zero credits opens plans and any other count returns
                    // without submitting. Without one, zero credits opens plans and any other
                    // count reaches submitRequest.
                    if (this.userProfile != null) {
                        if (this.credits != 0) {
                            return;
                        }
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                    if (this.credits == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                }
                submitRequest();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.premiumStatus == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            // A rebuilt instance also puts the host's topic into keyPoints, as the constructor
            // does.
            this.keyPoints = host.topic;
            this.type = host.type;
            this.premiumStatus = host.dataHolder;
            this.userProfile = host.contentHolder;
        }
        this.rootView = inflater.inflate(R.layout.frag_ai_hashtag, container, false);
        this.creditManager = new PrefsHelper(getActivity());
        this.toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        this.writeButton = (AppCompatButton) getActivity().findViewById(R.id.btnWriteForMe);
        this.topicLayout = (TextInputLayout) this.rootView.findViewById(R.id.tilTopic);
        this.topicInput = (TextInputEditText) this.rootView.findViewById(R.id.eTextTopic);
        TextInputLayout tilKeyPoints = (TextInputLayout) this.rootView.findViewById(R.id.tilKeyPoints);
        this.keyPointsInput = (TextInputEditText) this.rootView.findViewById(R.id.eTextKeyPoints);
        this.languageLayout = (TextInputLayout) this.rootView.findViewById(R.id.tilSelectLanguage);
        this.languageDropdown = (AutoCompleteTextView) this.rootView.findViewById(R.id.acSelectLanguage);
        this.otherLanguageLayout = (TextInputLayout) this.rootView.findViewById(R.id.tilOtherLanguage);
        this.otherLanguageInput = (TextInputEditText) this.rootView.findViewById(R.id.eTextOtherLanguage);
        this.writeButton.setOnClickListener(this);
        this.toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        this.writeButton.setVisibility(View.VISIBLE);
        // The value shown in the topic input comes from keyPoints, which holds the incoming topic
        // at this point.
        TextHelper.setInputText(TextHelper.newBuilder(""), this.keyPoints, this.topicInput);
        this.topicLayout.setHint(TextHelper.newBuilder("").append(getResources().getString(R.string.label_hashtag_for)).toString());
        this.languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        // Credits come from messageCount when a PlanInfo exists and from PrefsHelper otherwise,
        // and only while credits is 0. For example, credits 0 with messageCount 5 becomes 5.
        PlanInfo profileResponse = this.userProfile;
        if (profileResponse == null) {
            if (this.credits == 0) {
                this.credits = this.creditManager.getCredits();
            }
        } else if (this.credits == 0) {
            this.credits = profileResponse.messageCount;
        }
        String[] languages = getResources().getStringArray(R.array.ai_create_section_language_list);
        this.languageItems = new ArrayList<>();
        for (String name : languages) {
            OptionItem item = new OptionItem();
            item.name = name;
            this.languageItems.add(item);
        }
        this.languageDropdown.setOnItemClickListener(new HashtagLanguageListener(this));
        // The default is the first array entry, so get(0) needs the array to have at least one
        // item.
        this.language = this.languageItems.get(0).name;

        TextHelper.setDropdownText(TextHelper.newBuilder(""), this.language, this.languageDropdown, false);

        if (this.languageItems != null && this.languageItems.size() > 0) {
            // A freshly inflated dropdown has no adapter yet, so this branch builds one over
            // languageItems.
            if (this.languageDropdown.getAdapter() == null) {
                this.languageAdapter = new OptionAdapter(getActivity(), this.languageItems);

                this.languageDropdown.setAdapter(this.languageAdapter);
            } else {
                this.languageDropdown.invalidate();
                this.languageAdapter.notifyDataSetChanged();
            }
        }
        return this.rootView;
    }

    /**
     * Builds the prompt from the click-time fields. Topic "travel", key points "beach, summer" and
     * language "English" give "Generate hashtag for travel & key points are beach, summer & keep
     * the language English".
     */
    public final void submitRequest() {
        openAiResult("Generate hashtag for "
                + this.topic
                + " & "
                + "key points are "
                + this.keyPoints
                + " & "
                + "keep the language "
                + this.language, this.type, this.topic);
    }
}
