/*
 * Shows a video-script request form with a topic, optional key points, genre and language, checks
 * it when the host's write button is pressed, and turns the entries into a one-line request for
 * the AI result screen. onCreateView fills the topic field, builds the genre and language
 * dropdowns from string arrays and sets each one's first entry as the current choice. onClick
 * reads the inputs, marks empty required ones with errors, applies the premium and credit gate,
 * and only then calls buildPrompt, which joins the values and passes them to openAiResult.
 * onCreateView must run before onClick, since onClick uses the views it looks up.
 */
package app.ai.writer;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.Nullable;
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
import billing.PlanInfo;
import premium.PremiumStatus;
import model.OptionItem;
import prefs.PrefsHelper;
import text.TextHelper;

public class AiVideoScriptFragment extends BaseFragment implements View.OnClickListener {
    public View rootView;

    public Toolbar toolbar;

    public AppCompatButton writeButton;
    public TextInputEditText videoScriptInput;
    public TextInputEditText keyPointsInput;

    /**
     * Not used for the title here; it only travels on to openAiResult.
     */
    public int mode = 0;
    public TextInputLayout keyPointsLayout;
    public TextInputLayout genreLayout;
    public AutoCompleteTextView genreDropdown;

    public TextInputEditText otherGenreInput;
    public TextInputLayout otherGenreLayout;
    public String genre = "";
    public ArrayList<OptionItem> genreList;
    public OptionAdapter genreAdapter;

    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;
    public String language = "";
    public ArrayList<OptionItem> languageList;
    public OptionAdapter languageAdapter;

    /**
     * Optional text; onClick never rejects it when empty.
     */
    public String keyPoints = "";
    /**
     * The video subject: starts as the constructor's prompt or the host's topic and is replaced by
     * the topic field's text on each click.
     */
    public String topic = "";


    /**
     * Zero means not loaded yet; onCreateView loads it only while it is zero, and nothing in this
     * class lowers it.
     */
    public int credits = 0;
    public boolean valid = true;
    public PremiumStatus subscription;
    public PlanInfo plan;
    public PrefsHelper sp;


    /**
     * No-argument constructor for the framework's own re-creation. onCreateView then takes the
     * create screen's values.
     */
    public AiVideoScriptFragment() {

    }

    /**
     * Unlike the novel form, the prompt goes into the topic field, and key points start empty.
     */
    public AiVideoScriptFragment(String prompt, int mode, PremiumStatus subscription, PlanInfo plan) {
        super();
        this.topic = prompt;
        this.mode = mode;
        this.subscription = subscription;
        this.plan = plan;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (subscription == null) {
            // Made again by the system with the no-argument constructor: take what the create
            // screen gives a new form.
            AICreateActivity host = (AICreateActivity) getActivity();
            topic = host.topic;
            mode = host.type;
            subscription = host.dataHolder;
            plan = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_video, container, false);
        sp = new PrefsHelper(getActivity());

        toolbar = getActivity().findViewById(R.id.toolbar);

        // The toolbar and write button belong to the host activity's layout, so this fragment
        // takes over the shared button's click listener and makes it visible.
        writeButton = getActivity().findViewById(R.id.btnWriteForMe);


        TextInputLayout videoScriptLayout = rootView.findViewById(R.id.tilVideoScriptOn);
        videoScriptInput = rootView.findViewById(R.id.eTextVideoScriptOn);

        keyPointsLayout = rootView.findViewById(R.id.tilKeyPoints);
        keyPointsInput = rootView.findViewById(R.id.eTextKeyPoints);

        genreLayout = rootView.findViewById(R.id.tilSelectGenre);
        genreDropdown = rootView.findViewById(R.id.acSelectGenre);
        otherGenreLayout = rootView.findViewById(R.id.tilOtherGenre);
        otherGenreInput = rootView.findViewById(R.id.eTextOtherGenre);

        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);


        writeButton.setOnClickListener(this);

        // The title is the same for every mode.
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.label_home_create_ai)).toString());

        writeButton.setVisibility(View.VISIBLE);

        TextHelper.setInputText(TextHelper.newBuilder(""), topic, videoScriptInput);
        // The hint marks key points as optional, which matches onClick checking only the topic.
        keyPointsLayout.setHint("Key Points(Optional)");

        genreDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));


        // Without a plan the count comes from stored preferences, with a plan from its message
        // count; either way only when none is loaded yet.
        if (plan == null) {
            if (credits == 0) {
                credits = sp.getCredits();
            }

        } else {
            if (credits == 0) {
                credits = plan.messageCount;
            }

        }


        // build genre dropdown
        String[] genres = getResources().getStringArray(R.array.ai_create_section_genre_list);
        genreList = new ArrayList<>();

        for (int i = 0; i < genres.length; i++) {
            OptionItem item = new OptionItem();
            item.name = genres[i];
            genreList.add(item);
        }
        // The listener is handed this fragment, so later dropdown taps act on this instance's
        // fields and views.
        genreDropdown.setOnItemClickListener(new VideoScriptGenreListener(this));

        // The first array entry becomes the default genre, so an untouched dropdown still yields a
        // non-empty genre.
        genre = genreList.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), genre, genreDropdown, false);

        if (genreList != null && genreList.size() > 0) {
            // A freshly inflated dropdown has no adapter, so this is the usual branch; the else
            // branch only refreshes an adapter already attached.
            if (genreDropdown.getAdapter() == null) {
                genreAdapter = new OptionAdapter(getActivity(), genreList);
                genreDropdown.setAdapter(genreAdapter);
            } else {
                genreDropdown.invalidate();
                genreAdapter.notifyDataSetChanged();
            }
        }

        // Language follows the same build, default and adapter steps as genre, from its own array.
        String[] languages = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageList = new ArrayList<>();

        for (int i = 0; i < languages.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languages[i];
            languageList.add(item);
        }

        languageDropdown.setOnItemClickListener(new VideoScriptLanguageListener(this));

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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWriteForMe) {
            topic = TextHelper.textOf(videoScriptInput);
            keyPoints = TextHelper.textOf(keyPointsInput);
            valid = true;

            // The check uses the view's own text length, while the topic value itself comes
            // through TextHelper.textOf.
            if (videoScriptInput.length() == 0) {
                videoScriptInput.setError("Please provide details on which you need video script");
                valid = false;
            }

            // A visible other-genre field overrides the dropdown choice; a blank entry marks the
            // field, and the genre check below then stops the request.
            if (otherGenreLayout.getVisibility() == View.VISIBLE) {
                genre = TextHelper.textOf(otherGenreInput);
                if (genre.length() == 0) {
                    otherGenreInput.setError("Please enter other genre here");
                }
            }

            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }

            if (genre.length() == 0) {
                genreLayout.setError("Please select at least one");
                valid = false;
            }


            if (language.length() == 0) {
                languageLayout.setError("Please select at least one");
                valid = false;
            }

            // Premium users go straight to buildPrompt. Without premium and no plan, a positive
            // credit count lets the request through and zero opens the plans screen; with a plan,
            // zero opens the plans screen and the method returns in every case.
            if (valid) {
                if (!subscription.isPremium) {
                    if (plan == null) {
                        if (credits == 0) {
                            this.openPlans("event_app_create_ai_write_for_me_premium_redirection");
                            return;
                        }

                    } else {
                        if (credits == 0) {
                            this.openPlans("event_app_create_ai_write_for_me_premium_redirection");
                        }
                        // with a plan present, a non-premium user never gets past here
                        return;
                    }

                }

                buildPrompt();
            }
        }
    }

    public final void buildPrompt() {
        // With topic "cooking channel intro", no key points, genre "Comedy" and language "English"
        // this gives: write a video script for a cooking channel intro with key points  & keep the
        // genre Comedy & keep the language English, the empty key points leaving a double space.
        String prompt = TextHelper.newBuilder("write a video script for a ").append(topic).append(" with key points ").append(keyPoints).append(" & keep the genre ").append(genre).append(" & keep the language ").append(language).toString();
        // The key points, not the topic, go along as the third argument besides the full prompt
        // and the mode.
        this.openAiResult(prompt, mode, keyPoints);
    }

}
