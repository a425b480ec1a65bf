/*
 * Collects a topic, birth date, birth time, birth place and output language for an astrology
 * request. When the shared write button is pressed, it checks them and passes a composed prompt to
 * openAiResult. onCreateView must run before onClick, because it binds the input views, the
 * activity's toolbar and write button, loads the credit count and fills the language dropdown.
 * Item clicks on that dropdown go to an AstrologyLanguageListener built over this fragment.
 * onClick copies the inputs into the String fields and marks every empty one, then opens the plans
 * screen or calls submitRequest.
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

public class AstrologyWriteFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Supplies the stored credit count when there is no userProfile, and is created again in each
     * onCreateView.
     */
    public PrefsHelper creditManager;

    public OptionAdapter languageAdapter;

    /**
     * Holds one OptionItem per entry of the language string array, in array order, and is rebuilt
     * in each onCreateView; the dropdown adapter is built over this same list.
     */
    public ArrayList<OptionItem> languageItems;

    public View rootView;

    public Toolbar toolbar;

    public AppCompatButton writeButton;

    public TextInputLayout topicLayout;

    public TextInputEditText topicInput;

    public TextInputEditText birthDateInput;

    public TextInputEditText birthTimeInput;

    public TextInputEditText birthPlaceInput;

    public TextInputLayout languageLayout;

    public AutoCompleteTextView languageDropdown;

    /**
     * Its visibility decides, in onClick, whether the typed other-language text replaces language.
     */
    public TextInputLayout otherLanguageLayout;

    public TextInputEditText otherLanguageInput;

    /**
     * Passed unchanged to openAiResult; it stays 0 unless a constructor argument or the host
     * activity sets it.
     */
    public int type;

    public String topic;

    public String birthDate;

    public String birthTime;

    public String birthPlace;

    /**
     * Starts as the first language entry; onClick overwrites it with typed text only while the
     * other-language field is visible.
     */
    public String language;

    /**
     * A value of 0 means not yet loaded, because onCreateView fills it only while it is 0. onClick
     * also reads 0 as no credits for non-premium users.
     */
    public int credits;

    /**
     * Reset at each click and cleared by any failed check, so every empty field gets its error in
     * the same pass.
     */
    public boolean valid;

    public PremiumStatus premiumStatus;

    public PlanInfo userProfile;

    /**
     * Fields get their defaults first, then the arguments replace them, the topic argument being the
     * initial topic. Only this constructor assigns premiumStatus and userProfile.
     */
    public AstrologyWriteFragment(String topic, int type, PremiumStatus marketingModel, PlanInfo response) {
        this.type = 0;
        this.topic = "";
        this.birthDate = "";
        this.birthTime = "";
        this.birthPlace = "";
        this.language = "";
        this.credits = 0;
        this.valid = true;
        this.topic = topic;
        this.type = type;
        this.premiumStatus = marketingModel;
        this.userProfile = response;
    }

    /**
     * Leaves premiumStatus and userProfile unassigned. onClick reads premiumStatus.isPremium once the
     * input passes validation.
     */
    public AstrologyWriteFragment() {
        this.type = 0;
        this.topic = "";
        this.birthDate = "";
        this.birthTime = "";
        this.birthPlace = "";
        this.language = "";
        this.credits = 0;
        this.valid = true;
    }

    /**
     * Joins the inputs and the language into one prompt with " & " between parts. With topic
     * "career" and language "English", it begins "Generate personalized astrology suggestions on
     * career" and ends "keep the language English". type and the raw topic go along as separate
     * arguments.
     */
    public final void submitRequest() {
        openAiResult("Generate personalized astrology suggestions on " + this.topic + " based on the birth chart! & My  birth date is " + this.birthDate + " & time is " + this.birthTime + " & place of birth is " + this.birthPlace + " & generate insightful recommendations tailored to your astrological profile. & keep the language " + this.language, this.type, this.topic);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnWriteForMe) {
            // Takes a snapshot of the inputs at click time; submitRequest builds the prompt from
            // these fields, not from the views.
            this.topic = TextHelper.textOf(this.topicInput);
            this.birthDate = TextHelper.textOf(this.birthDateInput);
            this.birthTime = TextHelper.textOf(this.birthTimeInput);
            this.birthPlace = TextHelper.textOf(this.birthPlaceInput);
            // Reset so that a failed earlier attempt does not carry over into this one.
            this.valid = true;
            if (this.topic.length() == 0) {
                this.topicInput.setError("Please provide details");
                this.valid = false;
            }
            if (this.birthDate.length() == 0) {
                this.birthDateInput.setError("Please provide details");
                this.valid = false;
            }
            if (this.birthTime.length() == 0) {
                this.birthTimeInput.setError("Please provide details");
                this.valid = false;
            }
            if (this.birthPlace.length() == 0) {
                this.birthPlaceInput.setError("Please provide details");
                this.valid = false;
            }
            // Because && skips its second operand when the first is false, the assignment runs
            // only while the other-language field is visible. Otherwise language keeps the
            // dropdown pick.
            if (this.otherLanguageLayout.getVisibility() == View.VISIBLE
                    && (this.language = TextHelper.textOf(this.otherLanguageInput)).length() == 0) {
                this.otherLanguageInput.setError("Please enter other language here");
            }
            // An empty typed other language also ends here, since language was just set to that
            // empty text.
            if (this.language.length() == 0) {
                this.languageLayout.setError("Please select at least one");
                this.valid = false;
            }
            if (this.valid) {
                // Non-premium users without credits are sent to the plans screen
                if (!this.premiumStatus.isPremium) {
                    // With a userProfile, zero credits opens plans and any other count returns
                    // without submitting. Without one, zero credits opens plans and any other
                    // count falls through to submitRequest.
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
                // Reached by premium users, and by non-premium users who have no userProfile and a
                // nonzero credit count.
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
            // The cast above needs the host to be an AICreateActivity, or it throws
            // ClassCastException.
            this.topic = host.topic;
            this.type = host.type;
            this.premiumStatus = host.dataHolder;
            this.userProfile = host.contentHolder;
        }
        this.rootView = inflater.inflate(R.layout.frag_ai_astrology, container, false);
        this.creditManager = new PrefsHelper(getActivity());
        // The toolbar and write button are looked up on the activity, not in this layout. Setting
        // the listener here points the shared button at this fragment.
        this.toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        this.writeButton = (AppCompatButton) getActivity().findViewById(R.id.btnWriteForMe);
        this.topicLayout = (TextInputLayout) this.rootView.findViewById(R.id.tilTopic);
        TextInputLayout tilBirthDate = (TextInputLayout) this.rootView.findViewById(R.id.tilBirthDate);
        TextInputLayout tilBirthTime = (TextInputLayout) this.rootView.findViewById(R.id.tilBirthTime);
        TextInputLayout tilBirthPlace = (TextInputLayout) this.rootView.findViewById(R.id.tilBirthPlace);
        this.topicInput = (TextInputEditText) this.rootView.findViewById(R.id.eTextTopic);
        this.birthDateInput = (TextInputEditText) this.rootView.findViewById(R.id.eTextBirthDate);
        this.birthTimeInput = (TextInputEditText) this.rootView.findViewById(R.id.eTextBirthTime);
        this.birthPlaceInput = (TextInputEditText) this.rootView.findViewById(R.id.eTextBirthPlace);
        this.languageLayout = (TextInputLayout) this.rootView.findViewById(R.id.tilSelectLanguage);
        this.languageDropdown = (AutoCompleteTextView) this.rootView.findViewById(R.id.acSelectLanguage);
        this.otherLanguageLayout = (TextInputLayout) this.rootView.findViewById(R.id.tilOtherLanguage);
        this.otherLanguageInput = (TextInputEditText) this.rootView.findViewById(R.id.eTextOtherLanguage);
        this.writeButton.setOnClickListener(this);
        this.toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        this.writeButton.setVisibility(View.VISIBLE);
        // Prefills the topic input with the topic from the constructor or from the host.
        TextHelper.setInputText(TextHelper.newBuilder(""), this.topic, this.topicInput);
        this.topicLayout.setHint(TextHelper.newBuilder("").append(getResources().getString(R.string.label_astrology_for)).toString());
        this.languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        // Credits come from the profile's messageCount when a PlanInfo exists and from PrefsHelper
        // otherwise; a nonzero value already held is kept. For example, credits 0 with
        // messageCount 5 becomes 5.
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
        this.languageDropdown.setOnItemClickListener(new AstrologyLanguageListener(this));
        // The default pick is the first array entry, so the array needs at least one item, or
        // get(0) throws IndexOutOfBoundsException.
        this.language = this.languageItems.get(0).name;

        TextHelper.setDropdownText(TextHelper.newBuilder(""), this.language, this.languageDropdown, false);

        if (this.languageItems != null && this.languageItems.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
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
}
