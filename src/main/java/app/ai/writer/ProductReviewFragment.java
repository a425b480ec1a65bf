/*
 * Builds a prompt that asks an AI writer for a user-style product review, from a product name,
 * optional features, a tone and a language. onCreateView takes its starting values from the
 * constructor or, if they are missing, from the host create screen. It then reads the stored
 * message count and fills the tone and language dropdowns, each with its first entry chosen. The
 * host's write button runs onClick, which checks the form, swaps in typed "other" values where
 * those boxes are visible and applies the message gate for non-premium users. submitRequest adds
 * the features clause only when features were given, logs the prompt and opens the result screen
 * with it.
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

public class ProductReviewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent to the result screen as its "type" extra; nothing else here reads it.
     */
    public int type = 0;
    public PremiumStatus userInfo;
    public PlanInfo restoredState;

    public ProductReviewFragment() {

    }

    /**
     * productName fills the product-name field when the view is built; userInfo must be non-null,
     * or onCreateView reloads all four values from the host.
     */
    public ProductReviewFragment(String productName, int mode, PremiumStatus userInfo, PlanInfo restoredState) {
        this.productName = productName;
        this.type = mode;
        this.userInfo = userInfo;
        this.restoredState = restoredState;
    }

    public View view;

    public PrefsHelper prefs;

    public Toolbar toolbar;
    public AppCompatButton btnWriteForMe;

    public TextInputLayout tilTone, tilOtherTone;
    public TextInputLayout tilLanguage, tilOtherLanguage;

    public TextInputEditText eTextProductName, eTextProductFeatures, eTextOtherTone, eTextOtherLanguage;
    public AutoCompleteTextView acTone, acLanguage;

    /**
     * features is the only text input with no check; an empty value drops its clause from the
     * prompt.
     */
    public String productName = "", features = "",
            tone = "", language = "";

    public ArrayList<OptionItem> toneItems, languageItems;
    public OptionAdapter toneAdapter, languageAdapter;
    public int SECTION_ID = 0;
    public boolean valid = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (userInfo == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            productName = host.topic;
            type = host.type;
            userInfo = host.dataHolder;
            restoredState = host.contentHolder;
        }
        view = inflater.inflate(R.layout.frag_ai_product_review, container, false);

        prefs = new PrefsHelper(getActivity());

        toolbar = getActivity().findViewById(R.id.toolbar);
        // Looked up in the host activity, so this form takes over the shared button's click
        // listener each time it builds its view.
        btnWriteForMe = getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout tilProductName = view.findViewById(R.id.tilProductName);
        eTextProductName = view.findViewById(R.id.eTextProductName);

        TextInputLayout tilProductFeatures = view.findViewById(R.id.tilProductFeatures);
        eTextProductFeatures = view.findViewById(R.id.eTextProductFeatures);


        tilTone = view.findViewById(R.id.tilSelectTone);
        acTone = view.findViewById(R.id.acSelectTone);

        tilOtherTone = view.findViewById(R.id.tilOtherTone);
        eTextOtherTone = view.findViewById(R.id.eTextOtherTone);

        tilLanguage = view.findViewById(R.id.tilSelectLanguage);
        acLanguage = view.findViewById(R.id.acSelectLanguage);

        tilOtherLanguage = view.findViewById(R.id.tilOtherLanguage);
        eTextOtherLanguage = view.findViewById(R.id.eTextOtherLanguage);

        btnWriteForMe.setOnClickListener(this);

        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        btnWriteForMe.setVisibility(View.VISIBLE);

        // Only the product name is filled in ahead; features and the "other" boxes start empty.
        TextHelper.setInputText(TextHelper.newBuilder(""), productName, eTextProductName);

        acTone.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        acLanguage.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // A nonzero SECTION_ID (messages left) is kept. Otherwise it is restoredState's, else
        // the free count in prefs. It can stay 0, which onClick treats as no messages left for
        // non-premium users.
        if (restoredState == null) {
            if (SECTION_ID == 0) {
                SECTION_ID = prefs.getSectionId();
            }
        } else {
            if (SECTION_ID == 0) {
                SECTION_ID = restoredState.messageCount;
            }
        }

        String[] toneArray = getResources().getStringArray(R.array.ai_create_section_tone_list);
        toneItems = new ArrayList<>();
        for (int i = 0; i < toneArray.length; i++) {
            OptionItem item = new OptionItem();
            item.name = toneArray[i];

            toneItems.add(item);
        }
        acTone.setOnItemClickListener(new ProductReviewToneListener(this));
        // The first tone is the default, so the tone array needs at least one entry: get(0) runs
        // before the size check below.
        tone = toneItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), tone, acTone, false);

        if (toneItems != null && toneItems.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
            if (acTone.getAdapter() == null) {
                toneAdapter = new OptionAdapter(getActivity(), toneItems);
                acTone.setAdapter(toneAdapter);
            } else {
                // Reached only if the dropdown already has an adapter; toneAdapter must then have
                // been set earlier.
                acTone.invalidate();
                toneAdapter.notifyDataSetChanged();
            }
        }

        String[] languageArray = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageItems = new ArrayList<>();
        for (int i = 0; i < languageArray.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageArray[i];

            languageItems.add(item);
        }
        acLanguage.setOnItemClickListener(new ProductReviewLanguageListener(this));
        // The first language is the default, with the same need for a non-empty array.
        language = languageItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, acLanguage, false);

        if (languageItems != null && languageItems.size() > 0) {
            if (acLanguage.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languageItems);
                acLanguage.setAdapter(languageAdapter);
            } else {
                acLanguage.invalidate();
                // This branch needs languageAdapter to have been set by an earlier pass.
                languageAdapter.notifyDataSetChanged();
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWriteForMe) {

            // Both text fields are read on each tap, so corrected input is used after a failed
            // check.
            productName = TextHelper.textOf(eTextProductName);
            features = TextHelper.textOf(eTextProductFeatures);

            // Cleared on every tap; each failed check marks its own field and leaves the flag
            // false, so all errors show together.
            valid = true;

            if (productName.length() == 0) {
                eTextProductName.setError("Please provide product name");
                valid = false;
            }

            // A visible other-tone box replaces the dropdown choice; if it is empty, both the box
            // and the tone dropdown are flagged, as tone is then empty.
            if (tilOtherTone.getVisibility() == View.VISIBLE) {
                tone = TextHelper.textOf(eTextOtherTone);

                if (tone.length() == 0) {
                    eTextOtherTone.setError("Please enter other type tone");
                }
            }

            // The same rule holds for language: an empty "other" value fails the language check
            // below.
            if (tilOtherLanguage.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(eTextOtherLanguage);

                if (language.length() == 0) {
                    eTextOtherLanguage.setError("Please enter other language here");
                }
            }

            if (tone.length() == 0) {
                tilTone.setError("Please select at least one");
                valid = false;
            }

            if (language.length() == 0) {
                tilLanguage.setError("Please select at least one");
                valid = false;
            }

            if (!valid) return;

            // Non-premium users with no messages left are sent to the plans screen
            if (!userInfo.isPremium) {
                // With a restored plan state, a non-premium user returns here in every case, and
                // the plans screen opens only when SECTION_ID is 0.
                if (restoredState != null) {
                    if (SECTION_ID == 0) {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                    }
                    return;
                }
                // Without a restored state, any nonzero SECTION_ID lets a non-premium user reach
                // submitRequest.
                if (SECTION_ID == 0) {
                    openPlans("event_app_create_ai_write_for_me_premium_redirection");
                    return;
                }
            }

            submitRequest();

        }
    }

    public final void submitRequest() {

        StringBuilder builder;
        // Empty features leave out the " & its main features are " clause instead of sending it
        // with nothing after it.
        if (features.length() == 0) {
            builder = TextHelper.newBuilder("write a product review as user for product name ")
                    .append(productName);
        } else {
            builder = TextHelper.newBuilder("write a product review as user for product name ")
                    .append(productName)
                    .append(" & its main features are ")
                    .append(features);
        }

        // Example: productName "desk lamp", features "dimmable", tone "Friendly" and language
        // "English" give "write a product review as user for product name desk lamp & its main
        // features are dimmable & keep the tone Friendly & keep language English".
        String msg = builder.append(" & keep the tone ")
                .append(tone)
                .append(" & keep language ")
                .append(language)
                .toString();

        // The log entry puts "message :- " in front of the prompt.
        Analytics.logEvent(0L, TextHelper.concat("message :- ", msg), "", "event_app_create_ai_write_for_me_pressed");

        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("type", type);
        // The product name, not the features, goes to the result screen as its subject.
        intent.putExtra("subject", productName);

        Analytics.launchActivity(getActivity(), intent, false, true);
    }

}
