/*
 * Collects a recipe request (the dish, the number of adults to feed, and an output language chosen
 * from a dropdown or an "other" field) and opens AIResultActivity with a prompt built from them.
 * onCreateView reloads its arguments from the AICreateActivity host when profile is missing and
 * takes over the host's toolbar and generate button, relabelling the button for recipes. It also
 * resolves planType and fills the language dropdown with its first entry preselected. onClick
 * validates the inputs, applies the same premium and plan checks as the essay form, and calls
 * submitRecipe, which logs the prompt and starts the result screen.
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

import adapter.OptionAdapter;
import app.ai.base.BaseFragment;
import billing.PlanInfo;
import premium.PremiumStatus;
import app.ai.ui.ColorUtils;
import model.OptionItem;
import prefs.PrefsHelper;
import text.TextHelper;
import analytics.Analytics;

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AIResultActivity;

import java.util.ArrayList;

public class AiRecipeFragment extends BaseFragment implements View.OnClickListener {
    public PlanInfo plan;
    public PremiumStatus profile;
    public View rootView;
    public PrefsHelper session;
    public Toolbar toolbar;
    public AppCompatButton btnGenerate;
    public TextInputEditText etRecipeFor, etNoOfAdult, etOtherLanguage;
    public TextInputLayout tilLanguage, tilOtherLanguage;

    public AutoCompleteTextView acLanguage;
    public OptionAdapter adapterLanguage;
    public ArrayList<OptionItem> languageList;


    /**
     * recipeFor comes from the constructor or the host, while noOfAdult stays null until a click.
     * onClick sets both from the fields before it calls submitRecipe.
     */
    public String recipeFor, noOfAdult, selectedLanguage = "";
    public int type = 0;
    /**
     * Stays 0 until onCreateView fills it; a nonzero value already on this instance is kept when
     * the view is rebuilt.
     */
    public int planType = 0;
    public boolean result = true;

    public AiRecipeFragment() {
    }

    /**
     * recipeFor pre-fills the dish field. type is passed on unchanged to the result screen.
     */
    public AiRecipeFragment(String recipeFor, int type, PremiumStatus profile, PlanInfo plan) {
        this.recipeFor = recipeFor;
        this.type = type;
        this.profile = profile;
        this.plan = plan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a fragment without a profile reloads recipeFor, type, profile and plan from the
        // host, whose cast requires an AICreateActivity.
        if (profile == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            recipeFor = host.topic;
            type = host.type;
            profile = host.dataHolder;
            plan = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_recipe, container, false);
        session = new PrefsHelper(getActivity());
        // Both views belong to the host activity's layout and are shared with other forms it
        // shows; the click listener set below replaces any earlier one.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        btnGenerate = (AppCompatButton) getActivity().findViewById(R.id.btnWriteForMe);


        TextInputLayout tilRecipeFor = (TextInputLayout) this.rootView.findViewById(R.id.tilRecipeFor);
        etRecipeFor = (TextInputEditText) this.rootView.findViewById(R.id.eTextRecipeFor);

        TextInputLayout tilAdults = (TextInputLayout) this.rootView.findViewById(R.id.tilNoOfAdults);
        etNoOfAdult = (TextInputEditText) this.rootView.findViewById(R.id.eTextNoOfAdults);


        tilLanguage = (TextInputLayout) this.rootView.findViewById(R.id.tilSelectLanguage);
        acLanguage = (AutoCompleteTextView) this.rootView.findViewById(R.id.acSelectLanguage);

        tilOtherLanguage = (TextInputLayout) this.rootView.findViewById(R.id.tilOtherLanguage);
        etOtherLanguage = (TextInputEditText) this.rootView.findViewById(R.id.eTextOtherLanguage);

        // handle Button Click
        btnGenerate.setOnClickListener(this);


        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());
        btnGenerate.setVisibility(View.VISIBLE);
        TextHelper.setInputText(TextHelper.newBuilder(""), recipeFor, etRecipeFor);
        // Unlike the essay form, this one relabels the shared generate button.
        btnGenerate.setText(TextHelper.newBuilder("").append(getResources().getString(R.string.label_gen_recipe)).toString());

        // set background colors
        acLanguage.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // Same lookup as the essay form: preferences without a plan, plan.messageCount with one,
        // and only while planType is 0.
        if (plan == null) {

            if (planType == 0) {
                planType = session.getPlanType();
            }
        } else {
            if (planType == 0) {
                planType = plan.messageCount;
            }
        }

        // populate the recipe language List
        String[] languageArray = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageList = new ArrayList<OptionItem>();
        for (int i = 0; i < languageArray.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageArray[i];
            languageList.add(item);
        }

        // add item click listener on it
        acLanguage.setOnItemClickListener(new RecipeLanguageListener(this));

        // The first language is the default selection, so the language array must hold at least
        // one entry.
        selectedLanguage = languageList.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), selectedLanguage, acLanguage, false);

        // show the list to the user
        if (languageList != null && languageList.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
            if (acLanguage.getAdapter() == null) {
                adapterLanguage = new OptionAdapter(getActivity(), languageList);
                acLanguage.setAdapter(adapterLanguage);
            } else {
                acLanguage.invalidate();
                adapterLanguage.notifyDataSetChanged();
            }
        }

        return this.rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWriteForMe) {
            recipeFor = TextHelper.textOf(etRecipeFor);
            // The adult count is free text: nothing here checks that it is a number, so it goes
            // into the prompt exactly as typed.
            noOfAdult = TextHelper.textOf(etNoOfAdult);
            result = true;
            // validate inputs
            if (recipeFor.length() == 0) {
                etRecipeFor.setError("Please enter details for which you want recipe");
                result = false;
            }

            if (noOfAdult.length() == 0) {
                etNoOfAdult.setError("Please enter total number of adults you want to serve");
                result = false;
            }

            // A blank visible "other" field empties selectedLanguage, so the check below also
            // flags the dropdown and clears result.
            if (tilOtherLanguage.getVisibility() == View.VISIBLE) {
                selectedLanguage = TextHelper.textOf(etOtherLanguage);
                if (selectedLanguage.length() == 0) {
                    etOtherLanguage.setError("Please enter other language here");
                }
            }

            if (selectedLanguage.length() == 0) {
                tilLanguage.setError("Please select at least one");
                result = false;
            }


            // A premium profile submits at once. Without a plan, planType 0 opens the plans screen
            // and any other value submits. With a plan, a non-premium click returns in the branch
            // below.
            if (result) {
                // check the profile
                if (profile.isPremium) {

                } else if (plan != null) {
                    if (planType != 0) {
                        return;
                    } else {
                        openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        return;
                    }
                } else if (planType == 0) {

                    openPlans("event_app_create_ai_write_for_me_premium_redirection");
                    return;
                }

                submitRecipe();
            }
        }
    }

    public final void submitRecipe() {
        // Example: recipeFor "pasta", noOfAdult "4", language "English" gives "Give me a recipe
        // for pasta that will feed 4. Include the price of each ingredient & auto detect the
        // recipe for language & write in the same detected language English".
        String prompt = TextHelper.newBuilder("Give me a recipe for ").append(recipeFor).append(" that will feed ").append(noOfAdult).append(". Include the price of each ingredient & auto detect the recipe for language & write in the same detected language ").append(selectedLanguage).toString();
        // The full prompt is logged, prefixed with "message :- ", before the activity starts.
        Analytics.logEvent(0, TextHelper.concat("message :- ", prompt), "", "event_app_create_ai_write_for_me_pressed");
        // The result screen receives the prompt under "msg", the unchanged type under "type" and
        // the dish text under "subject".
        Intent i = new Intent(getActivity(), AIResultActivity.class);
        i.putExtra("msg", prompt);
        i.putExtra("type", type);

        i.putExtra("subject", recipeFor);
        Analytics.launchActivity(getActivity(), i, false, true);
    }


}
