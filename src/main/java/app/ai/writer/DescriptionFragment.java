/*
 * Builds a prompt that asks an AI writer for a description, from a form with document type,
 * optional key points and language. onCreateView fills the form from the constructor's values or,
 * if they are missing, from the host create screen. It also reads the stored message count and
 * loads the language choices from resources. A tap on the host's write button runs onClick, which
 * checks the fields and applies the message gate for non-premium users before it calls
 * submitRequest. submitRequest joins the fields into one sentence, logs it and opens the result
 * screen with it, using the keyPoints, docType and language fields that onClick filled.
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

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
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
import app.ai.ui.ColorUtils;

public class DescriptionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Passed unchanged to the result screen as its "type" extra.
     */
    public int type = 0;
    /**
     * Null means the no-argument constructor made this fragment; onCreateView tests this to decide
     * whether to reload all four values from the host.
     */
    public PremiumStatus userInfo;
    public PlanInfo restoredState;

    public DescriptionFragment() {

    }

    /**
     * Used when the create screen builds the form; userInfo must be non-null here, or onCreateView
     * replaces all four values with the host's.
     */
    public DescriptionFragment(String keyPoints, int mode, PremiumStatus userInfo, PlanInfo restoredState) {
        this.keyPoints = keyPoints;
        this.type = mode;
        this.userInfo = userInfo;
        this.restoredState = restoredState;
    }

    public View view;

    public PrefsHelper prefs;

    public Toolbar toolbar;
    public AppCompatButton btnWriteForMe;

    public TextInputLayout tilKeypoints;
    public TextInputLayout tilLanguage, tilOtherLanguage;

    public TextInputEditText eTextDocType, eTextKeyPoints, eTextOtherLanguage;
    public AutoCompleteTextView acLanguage;

    public String keyPoints = "", docType = "", language = "";

    public ArrayList<OptionItem> languageItems;
    public OptionAdapter languageAdapter;
    public int SECTION_ID = 0;
    public boolean valid = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (userInfo == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            keyPoints = host.topic;
            type = host.type;
            userInfo = host.dataHolder;
            restoredState = host.contentHolder;
        }
        view = inflater.inflate(R.layout.frag_ai_desc_gen, container, false);

        prefs = new PrefsHelper(getActivity());

        toolbar = getActivity().findViewById(R.id.toolbar);
        // The toolbar and button belong to the host activity, not to this layout, so the listener
        // set below replaces that of any form that held the button before; the last form to build
        // its view gets the clicks.
        btnWriteForMe = getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout tilDocType = view.findViewById(R.id.tilDescFor);
        eTextDocType = view.findViewById(R.id.eTextDescFor);

        tilKeypoints = view.findViewById(R.id.tilKeyPoints);
        eTextKeyPoints = view.findViewById(R.id.eTextKeyPoints);

        tilLanguage = view.findViewById(R.id.tilSelectLanguage);
        acLanguage = view.findViewById(R.id.acSelectLanguage);

        tilOtherLanguage = view.findViewById(R.id.tilOtherLanguage);
        eTextOtherLanguage = view.findViewById(R.id.eTextOtherLanguage);

        btnWriteForMe.setOnClickListener(this);

        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        btnWriteForMe.setVisibility(View.VISIBLE);

        // The string passed in as keyPoints fills the document-type field; the key-points field
        // starts empty, and its hint marks it optional.
        TextHelper.setInputText(TextHelper.newBuilder(""), keyPoints, eTextDocType);
        tilKeypoints.setHint(getResources().getString(R.string.label_key_points_optional));

        acLanguage.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // A nonzero SECTION_ID (messages left) is kept. Otherwise it is restoredState's, else
        // the free count in prefs. It can stay 0, which onClick treats as no messages left.
        if (restoredState == null) {
            if (SECTION_ID == 0) {
                SECTION_ID = prefs.getSectionId();
            }
        } else {
            if (SECTION_ID == 0) {
                SECTION_ID = restoredState.messageCount;
            }
        }

        String[] languageArray = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageItems = new ArrayList<>();
        for (int i = 0; i < languageArray.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageArray[i];

            languageItems.add(item);
        }
        acLanguage.setOnItemClickListener(new DescriptionLanguageListener(this));
        // The first list entry is the default language, so the resource array needs at least one
        // entry: get(0) runs before the size check below.
        language = languageItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, acLanguage, false);

        if (languageItems != null && languageItems.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
            if (acLanguage.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languageItems);
                acLanguage.setAdapter(languageAdapter);
            } else {
                acLanguage.invalidate();
                languageAdapter.notifyDataSetChanged();
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWriteForMe) {

            // Read on every tap, so edits made after a failed check are picked up.
            keyPoints = TextHelper.textOf(eTextKeyPoints);
            docType = TextHelper.textOf(eTextDocType);

            // Reset on each tap; every failed check sets an error on its own field and clears the
            // flag, so all problems show at once.
            valid = true;

            if (docType.length() == 0) {
                eTextDocType.setError("Please provide document type");
                valid = false;
            }

            // When the other-language box is visible, its text replaces the dropdown choice; if it
            // is empty, the check below also flags the language dropdown and blocks the request.
            if (tilOtherLanguage.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(eTextOtherLanguage);

                if (language.length() == 0) {
                    eTextOtherLanguage.setError("Please enter other language here");
                }
            }

            if (language.length() == 0) {
                tilLanguage.setError("Please select at least one");
                valid = false;
            }

            if (!valid) return;

            // Non-premium users with no messages left are sent to the plans screen
            if (!userInfo.isPremium) {
                // With a restored plan state, a non-premium user returns here whatever SECTION_ID
                // holds, and the plans screen opens only at 0; without one, any nonzero SECTION_ID
                // lets the request through.
                if (restoredState != null) {
                    if (SECTION_ID == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                    }
                    return;
                }
                if (SECTION_ID == 0) {
                    openPlans("event_app_create_ai_write_for_me_premium_redirection");
                    return;
                }
            }

            submitRequest();

        }
    }

    /**
     * Example: docType "blog post", keyPoints "travel tips" and language "French" give "Write a
     * description for a blog post & key points are travel tips & keep the output language in
     * French". Empty key points leave "key points are  &" in the text.
     */
    public final void submitRequest() {

        String msg = TextHelper.newBuilder("Write a description for a ")
                .append(docType)
                .append(" & key points are ")
                .append(keyPoints)
                .append(" & keep the output language in ")
                .append(language)
                .toString();

        // The log entry puts "message :- " in front of the prompt.
        Analytics.logEvent(0L, TextHelper.concat("message :- ", msg), "", "event_app_create_ai_write_for_me_pressed");

        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("type", type);
        // The result screen gets the prompt, the mode and the key points as its subject.
        intent.putExtra("subject", keyPoints);

        Analytics.launchActivity(getActivity(), intent, false, true);
    }

}
