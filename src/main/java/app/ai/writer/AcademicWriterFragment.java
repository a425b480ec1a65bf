/*
 * Builds an academic-writing request form inside the host create activity: a topic field and four
 * dropdowns for type, citation style, tone and language, each paired with an "other" text field
 * whose visibility onClick checks. onCreateView fills the fields from the constructor or, after
 * the system recreates the fragment, from the host activity. It also points the host's shared
 * write button at this fragment and preselects the first entry of each string array. Each press of
 * that button runs onClick, which validates the form and gates non-premium users on plan and
 * quota. Only after that does submitRequest join the chosen values into one prompt for
 * openAiResult.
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

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import adapter.OptionAdapter;
import app.ai.base.BaseFragment;
import model.OptionItem;
import billing.PlanInfo;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import text.TextHelper;

public class AcademicWriterFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public PrefsHelper session;
    public Toolbar toolbar;
    public AppCompatButton writeButton;

    public TextInputEditText topicInput;
    public TextInputLayout typeLayout;
    public AutoCompleteTextView typeDropdown;
    public ArrayList<OptionItem> typeItems;
    public OptionAdapter typeAdapter;
    public TextInputLayout otherTypeLayout;
    public TextInputEditText otherTypeInput;
    public TextInputLayout citationLayout;
    public AutoCompleteTextView citationDropdown;
    public ArrayList<OptionItem> citationItems;
    public OptionAdapter citationAdapter;
    public TextInputLayout otherCitationLayout;
    public TextInputEditText otherCitationInput;
    public TextInputLayout toneLayout;
    public AutoCompleteTextView toneDropdown;
    public ArrayList<OptionItem> toneItems;
    public OptionAdapter toneAdapter;
    public TextInputLayout otherToneLayout;
    public TextInputEditText otherToneInput;
    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public ArrayList<OptionItem> languageItems;
    public OptionAdapter languageAdapter;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;

    /**
     * Carried unchanged into openAiResult with the prompt.
     */
    public int typeId = 0;
    /**
     * The five values below hold the form's current state. onCreateView sets the dropdown
     * defaults, and onClick may overwrite them with text from the "other" fields.
     */
    public String topic = "";
    public String typeValue = "";
    public String citationValue = "";
    public String toneValue = "";
    public String languageValue = "";

    /**
     * Zero means both "not loaded yet" and "nothing left". onCreateView loads the quota only while
     * it is 0, and onClick treats 0 as no quota for non-premium users.
     */
    public int quota = 0;
    /**
     * Reset to true on every press of the write button, so an earlier failed attempt does not
     * block a later one.
     */
    public boolean valid = true;

    /**
     * A null value here tells onCreateView that the system built the fragment with the no-argument
     * constructor. onClick reads isPremium from it, so it must be set by the time the button is
     * pressed.
     */
    public PremiumStatus userInfo;
    public PlanInfo plan;

    /**
     * The system uses this constructor when it recreates the fragment; onCreateView then takes the
     * create screen's values.
     */
    public AcademicWriterFragment() {
    }

    /**
     * Normal way in: the caller supplies the topic, the type id, the premium status and the plan.
     * A non-null userInfo makes onCreateView skip reading the host.
     */
    public AcademicWriterFragment(String topic, int type, PremiumStatus userInfo, PlanInfo plan) {
        this.topic = topic;
        this.typeId = type;
        this.userInfo = userInfo;
        this.plan = plan;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check looks only at userInfo. The fragment must be hosted by AICreateActivity, or
        // the cast below throws ClassCastException.
        if (userInfo == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            topic = host.topic;
            typeId = host.type;
            userInfo = host.dataHolder;
            plan = host.contentHolder;
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_ai_academic, container, false);
        // Used only as the quota source when no plan is given.
        session = new PrefsHelper(getActivity());

        // Views owned by the host activity
        toolbar = getActivity().findViewById(R.id.toolbar);
        // The toolbar and button belong to the activity's layout, so any other fragment shown in
        // the same activity shares them.
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout topicLayout = rootView.findViewById(R.id.tilTopic);
        topicInput = rootView.findViewById(R.id.eTextTopic);
        typeLayout = rootView.findViewById(R.id.tilSelectType);
        typeDropdown = rootView.findViewById(R.id.acSelectType);
        otherTypeLayout = rootView.findViewById(R.id.tilOtherType);
        otherTypeInput = rootView.findViewById(R.id.eTextOtherType);
        citationLayout = rootView.findViewById(R.id.tilSelectCitation);
        citationDropdown = rootView.findViewById(R.id.acSelectCitation);
        otherCitationLayout = rootView.findViewById(R.id.tilOtherCitation);
        otherCitationInput = rootView.findViewById(R.id.eTextOtherCitation);
        toneLayout = rootView.findViewById(R.id.tilSelectTone);
        toneDropdown = rootView.findViewById(R.id.acSelectTone);
        otherToneLayout = rootView.findViewById(R.id.tilOtherTone);
        otherToneInput = rootView.findViewById(R.id.eTextOtherTone);
        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);

        // setOnClickListener replaces any earlier listener, so presses go to whichever fragment's
        // onCreateView ran last.
        writeButton.setOnClickListener(this);
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        writeButton.setVisibility(View.VISIBLE);

        // Prefills the topic, either the one passed in or the one taken from the host.
        TextHelper.setInputText(TextHelper.newBuilder(""), topic, topicInput);
        typeDropdown.setDropDownBackgroundDrawable(
                new ColorDrawable(
                        ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)
                )
        );
        citationDropdown.setDropDownBackgroundDrawable(
                new ColorDrawable(
                        ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)
                )
        );
        toneDropdown.setDropDownBackgroundDrawable(
                new ColorDrawable(
                        ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)
                )
        );
        languageDropdown.setDropDownBackgroundDrawable(
                new ColorDrawable(
                        ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)
                )
        );

        // With no plan the quota comes from stored preferences, otherwise from the plan's message
        // count. For example, no plan and a stored quota of 5 gives quota 5. A later onCreateView
        // on the same instance keeps 5, because the value is no longer 0.
        if(plan == null){
            if(quota == 0){
                quota = session.getQuota();
            }
        }else {
            if(quota == 0){
                quota = plan.messageCount;
            }
        }

        /*
        *
        * type configuration
        *
        * */

        String[] typeOptions = getResources().getStringArray(R.array.ai_create_section_type_list);

        // One OptionItem per string-array entry, with only its name set.
        typeItems = new ArrayList<OptionItem>();
        for (int i = 0; i < typeOptions.length; i++) {
            OptionItem item = new OptionItem();
            item.name = typeOptions[i];
            typeItems.add(item);
        }

        // The listener receives this fragment, so it can reach the public fields above.
        typeDropdown.setOnItemClickListener(new AcademicWriterTypeListener(this));

        // The first entry becomes the default before the user picks anything. If the array were
        // empty, get(0) would throw IndexOutOfBoundsException.
        typeValue = typeItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), typeValue, typeDropdown, false);

        // Each newly inflated dropdown gets an adapter over the list just built.
        if (typeItems != null && typeItems.size() > 0) {
            if (typeDropdown.getAdapter() == null) {
                typeAdapter = new OptionAdapter(getActivity(), typeItems);
                typeDropdown.setAdapter(typeAdapter);
            } else {
                typeDropdown.invalidate();
                typeAdapter.notifyDataSetChanged();
            }
        }

        /*
         *
         * citation configuration
         *
         * */

        String[] citationOptions = getResources().getStringArray(R.array.ai_create_section_citation_list);

        // Same pattern as the type block: the array must be non-empty, entry 0 is the default, and
        // a new dropdown gets a new adapter.
        citationItems = new ArrayList<OptionItem>();
        for (int i = 0; i < citationOptions.length; i++) {
            OptionItem item = new OptionItem();
            item.name = citationOptions[i];
            citationItems.add(item);
        }

        citationDropdown.setOnItemClickListener(new AcademicWriterCitationListener(this));

        citationValue = citationItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), citationValue, citationDropdown, false);

        if (citationItems != null && citationItems.size() > 0) {
            if (citationDropdown.getAdapter() == null) {
                citationAdapter = new OptionAdapter(getActivity(), citationItems);
                citationDropdown.setAdapter(citationAdapter);
            } else {
                citationDropdown.invalidate();
                citationAdapter.notifyDataSetChanged();
            }
        }

        /*
         *
         * tone configuration
         *
         * */

        String[] toneOptions = getResources().getStringArray(R.array.ai_create_section_tone_list);

        toneItems = new ArrayList<OptionItem>();
        for (int i = 0; i < toneOptions.length; i++) {
            OptionItem item = new OptionItem();
            item.name = toneOptions[i];
            toneItems.add(item);
        }

        // Same steps as the type block: the listener receives this fragment, and entry 0 of the
        // tone array is the default.
        toneDropdown.setOnItemClickListener(new AcademicWriterToneListener(this));

        toneValue = toneItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), toneValue, toneDropdown, false);

        if (toneItems != null && toneItems.size() > 0) {
            if (toneDropdown.getAdapter() == null) {
                toneAdapter = new OptionAdapter(getActivity(), toneItems);
                toneDropdown.setAdapter(toneAdapter);
            } else {
                toneDropdown.invalidate();
                toneAdapter.notifyDataSetChanged();
            }
        }

        /*
         *
         * Language configuration
         *
         * */

        String[] languageOptions = getResources().getStringArray(R.array.ai_create_section_language_list);

        // The language block repeats the pattern once more. Its value is the last one joined into
        // the prompt.
        languageItems = new ArrayList<OptionItem>();
        for (int i = 0; i < languageOptions.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageOptions[i];
            languageItems.add(item);
        }

        languageDropdown.setOnItemClickListener(new AcademicWriterLanguageListener(this));

        languageValue = languageItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), languageValue, languageDropdown, false);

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
        int id = v.getId();
        // Only the shared write button's id is handled; any other view routed here does nothing.
        if (id == R.id.btnWriteForMe) {
            topic = TextHelper.textOf(topicInput);

            valid = true;
            // An empty topic flags its own field and blocks submission, but checking carries on so
            // every empty field shows its error at once.
            if (topic.length() == 0) {
                topicInput.setError("Please provide key points");
                valid = false;
            }

            // While the "other" field is visible, its text replaces the dropdown value. A blank
            // entry shows an error there but leaves valid alone. The now-empty typeValue then
            // fails the check further down, so a visible, blank "other type" marks both
            // otherTypeInput and typeLayout and stops submission.
            if (otherTypeLayout.getVisibility() == View.VISIBLE) {
                typeValue = TextHelper.textOf(otherTypeInput);
                if (typeValue.length() == 0) {
                    otherTypeInput.setError("Please enter other type here");
                }
            }

            if (otherCitationLayout.getVisibility() == View.VISIBLE) {
                citationValue = TextHelper.textOf(otherCitationInput);
                if (citationValue.length() == 0) {
                    otherCitationInput.setError("Please enter other type here");
                }
            }

            if (otherToneLayout.getVisibility() == View.VISIBLE) {
                toneValue = TextHelper.textOf(otherToneInput);
                if (toneValue.length() == 0) {
                    otherToneInput.setError("Please enter other type here");
                }
            }

            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                languageValue = TextHelper.textOf(otherLanguageInput);
                if (languageValue.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }

            // Runs after every "other" override, so it tests the final value that submitRequest
            // would use.
            if (typeValue.length() == 0) {
                valid = false;
                typeLayout.setError("Please select at least one");
            }

            if (citationValue.length() == 0) {
                valid = false;
                citationLayout.setError("Please select at least one");
            }

            if (toneValue.length() == 0) {
                valid = false;
                toneLayout.setError("Please select at least one");
            }

            if (languageValue.length() == 0) {
                valid = false;
                languageLayout.setError("Please select at least one");
            }


            // Trace for a non-premium user with no plan: quota 2 goes on to submitRequest, while
            // quota 0 opens the plans page and returns. With a plan, the method returns either way
            // and opens plans only at quota 0. Premium users skip the block entirely.
            if (valid) {
                // Non-premium users continue only without a plan and with quota left
                if (!userInfo.isPremium) {
                    if (plan == null) {
                        if (quota == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                            return;
                        }
                    } else {
                        if (quota == 0) {
                            openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        }
                        return;
                    }

                }

                submitRequest();
            }
        }
    }

    /**
     * Joins the values in a fixed order. For example, topic Climate, type Essay, citation APA,
     * tone Formal and language English give "write a academic writing on Climate & keep the type
     * Essay & keep the citations in APA style & keep the tone Formal & keep the language English".
     * The topic is also passed on separately.
     */
    public final void submitRequest() {
        openAiResult(TextHelper.newBuilder("write a academic writing on ").append(topic).append(" & keep the type ").append(typeValue).append(" & keep the citations in ").append(citationValue).append(" style & keep the tone ").append(toneValue).append(" & keep the language ").append(languageValue).toString(), typeId, topic);
    }
}
