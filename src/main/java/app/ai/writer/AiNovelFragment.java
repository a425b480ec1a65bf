/*
 * Shows a story or novel request form with key points, genre, style and language, checks it when
 * the host's write button is pressed, and turns the entries into a one-line request for the AI
 * result screen. onCreateView fills the key-points field, builds three dropdowns from string
 * arrays and makes each array's first entry the current choice. onClick reads the inputs into the
 * genre, style and language fields, marks empty ones with errors, applies the premium and credit
 * gate, and only then calls buildPrompt. buildPrompt picks its wording from the app name and mode
 * and passes the text to openAiResult. onCreateView must run before onClick, since onClick uses
 * the views it looks up.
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

public class AiNovelFragment extends BaseFragment implements View.OnClickListener {
    public PrefsHelper sp;
    public View rootView;

    public Toolbar toolbar;

    public AppCompatButton writeButton;
    public TextInputEditText keyPointsInput;

    /**
     * Chooses both the toolbar title and the prompt wording: 0 is the plain piece, 5 an outline
     * and 6 a plot twist; any other value leaves the toolbar title as it was and uses the plain
     * wording.
     */
    public int mode = 0;
    public TextInputLayout genreLayout;
    public AutoCompleteTextView genreDropdown;
    /**
     * Starts as the constructor's prompt or the host's topic, is shown in the key-points field,
     * and is replaced by that field's text on each click.
     */
    public String keyPoints = "";
    public ArrayList<OptionItem> genreList;
    public OptionAdapter genreAdapter;

    public TextInputLayout otherGenreLayout;
    public TextInputEditText otherGenreInput;
    /**
     * Holds the current genre: the first array entry after onCreateView, or the typed text when
     * the other-genre field is visible at click time.
     */
    public String genre = "";


    public TextInputLayout styleLayout;
    public AutoCompleteTextView styleDropdown;
    public TextInputLayout otherStyleLayout;
    public TextInputEditText otherStyleInput;
    public String style = "";
    public ArrayList<OptionItem> styleList;
    public OptionAdapter styleAdapter;

    public TextInputLayout languageLayout;
    public AutoCompleteTextView languageDropdown;
    public TextInputLayout otherLanguageLayout;
    public TextInputEditText otherLanguageInput;
    public String language = "";
    public ArrayList<OptionItem> languageList;
    public OptionAdapter languageAdapter;


    /**
     * Zero means not loaded yet; onCreateView loads it only while it is zero, so a nonzero count
     * survives view re-creation. Nothing in this class lowers it.
     */
    public int credits = 0;
    /**
     * Reset to true at the start of each click and cleared by any failed required check.
     */
    public boolean valid = true;
    /**
     * A null value here is what onCreateView takes as the sign that the no-argument constructor
     * was used.
     */
    public PremiumStatus subscription;
    public PlanInfo plan;

    /**
     * No-argument constructor for the framework's own re-creation. onCreateView then takes the
     * create screen's values.
     */
    public AiNovelFragment() {

    }

    /**
     * Used by the create screen to start a form; the prompt goes into the key-points field rather
     * than a separate topic.
     */
    public AiNovelFragment(String prompt, int mode, PremiumStatus subscription, PlanInfo plan) {
        super();
        this.keyPoints = prompt;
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
            keyPoints = host.topic;
            mode = host.type;
            subscription = host.dataHolder;
            plan = host.contentHolder;
        }
        rootView = inflater.inflate(R.layout.frag_ai_novel, container, false);

        sp = new PrefsHelper(getActivity());

        // The toolbar and write button come from the host activity's layout, not this fragment's
        // view, so this fragment takes over the shared button's click listener and makes it
        // visible.
        toolbar = getActivity().findViewById(R.id.toolbar);

        writeButton = getActivity().findViewById(R.id.btnWriteForMe);


        TextInputLayout keypointsLayout = rootView.findViewById(R.id.tilKeyPoints);
        keyPointsInput = rootView.findViewById(R.id.eTextKeyPoints);

        genreLayout = rootView.findViewById(R.id.tilSelectGenre);
        genreDropdown = rootView.findViewById(R.id.acSelectGenre);
        otherGenreLayout = rootView.findViewById(R.id.tilOtherGenre);
        otherGenreInput = rootView.findViewById(R.id.eTextOtherGenre);


        styleLayout = rootView.findViewById(R.id.tilSelectStyle);
        styleDropdown = rootView.findViewById(R.id.acSelectStyle);
        otherStyleLayout = rootView.findViewById(R.id.tilOtherStyle);
        otherStyleInput = rootView.findViewById(R.id.eTextOtherStyle);


        languageLayout = rootView.findViewById(R.id.tilSelectLanguage);
        languageDropdown = rootView.findViewById(R.id.acSelectLanguage);
        otherLanguageLayout = rootView.findViewById(R.id.tilOtherLanguage);
        otherLanguageInput = rootView.findViewById(R.id.eTextOtherLanguage);


        writeButton.setOnClickListener(this);

        // Modes 0, 5 and 6 each get their own title resource; other modes skip the title update
        // entirely.
        if (mode == 0) {
            TextHelper.setToolbarTitle(getResources(), R.string.label_home_create_ai, TextHelper.newBuilder(""), toolbar);
        } else if (mode == 5) {
            TextHelper.setToolbarTitle(getResources(), R.string.label_create_outline, TextHelper.newBuilder(""), toolbar);
        } else if (mode == 6) {
            TextHelper.setToolbarTitle(getResources(), R.string.label_plot_twist_gen, TextHelper.newBuilder(""), toolbar);
        }


        writeButton.setVisibility(View.VISIBLE);

        TextHelper.setInputText(TextHelper.newBuilder(""), keyPoints, keyPointsInput);

        genreDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        styleDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));
        languageDropdown.setDropDownBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLight)));

        // Without a plan the count comes from stored preferences, with a plan from its message
        // count; either way only when no count is loaded yet.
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
        // One OptionItem per array string, in array order, so index 0 of the list matches the
        // first array entry.
        genreList = new ArrayList<>();

        for (int i = 0; i < genres.length; i++) {
            OptionItem item = new OptionItem();
            item.name = genres[i];
            genreList.add(item);
        }

        // The listener is handed this fragment, so later dropdown taps act on this instance's
        // fields and views.
        genreDropdown.setOnItemClickListener(new NovelGenreListener(this));

        // The first entry becomes the default genre and is written into the dropdown, so a user
        // who never opens it still sends a non-empty genre.
        genre = genreList.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), genre, genreDropdown, false);

        if (genreList != null && genreList.size() > 0) {
            // A freshly inflated dropdown has no adapter, so the first branch is the usual path;
            // the else branch only refreshes an adapter already attached.
            if (genreDropdown.getAdapter() == null) {
                genreAdapter = new OptionAdapter(getActivity(), genreList);
                genreDropdown.setAdapter(genreAdapter);
            } else {
                genreDropdown.invalidate();
                genreAdapter.notifyDataSetChanged();
            }
        }

        // Style follows the same build, default and adapter steps as genre, from its own array.
        String[] types = getResources().getStringArray(R.array.ai_create_section_style_list);
        styleList = new ArrayList<>();

        for (int i = 0; i < types.length; i++) {
            OptionItem item = new OptionItem();
            item.name = types[i];
            styleList.add(item);
        }

        styleDropdown.setOnItemClickListener(new NovelStyleListener(this));

        style = styleList.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), style, styleDropdown, false);

        if (styleList != null && styleList.size() > 0) {
            if (styleDropdown.getAdapter() == null) {
                styleAdapter = new OptionAdapter(getActivity(), styleList);
                styleDropdown.setAdapter(styleAdapter);
            } else {
                styleDropdown.invalidate();
                styleAdapter.notifyDataSetChanged();
            }
        }

        // Language follows the same build, default and adapter steps, from its own array.
        String[] languages = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageList = new ArrayList<>();

        for (int i = 0; i < languages.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languages[i];
            languageList.add(item);
        }

        languageDropdown.setOnItemClickListener(new NovelLanguageListener(this));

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
            keyPoints = TextHelper.textOf(keyPointsInput);
            valid = true;

            // Empty key points block the request; the error shows on the input itself.
            if (keyPoints.length() == 0) {
                keyPointsInput.setError("Please provide key points");
                valid = false;
            }

            // A visible other-genre field overrides the dropdown choice with its text. A blank
            // entry only marks the field here; the request is stopped by the general genre check
            // below, e.g. a blank field gives genre "" and errors on both the field and the genre
            // layout.
            if (otherGenreLayout.getVisibility() == View.VISIBLE) {
                genre = TextHelper.textOf(otherGenreInput);
                if (genre.length() == 0) {
                    otherGenreInput.setError("Please enter other genre here");
                }
            }

            if (otherStyleLayout.getVisibility() == View.VISIBLE) {
                style = TextHelper.textOf(otherStyleInput);
                if (style.length() == 0) {
                    otherStyleInput.setError("Please enter other type here");
                }
            }

            if (otherLanguageLayout.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(otherLanguageInput);
                if (language.length() == 0) {
                    otherLanguageInput.setError("Please enter other language here");
                }
            }

            // These checks run after the other-field reads on purpose, so a blank "other" value
            // fails them as well as an empty dropdown choice.
            if (genre.length() == 0) {
                genreLayout.setError("Please select at least one");
                valid = false;
            }

            if (style.length() == 0) {
                styleLayout.setError("Please select at least one");
                valid = false;
            }

            if (language.length() == 0) {
                languageLayout.setError("Please select at least one");
                valid = false;
            }

            // Premium users go straight to buildPrompt. Without premium and with no plan, a
            // positive credit count lets the request through and zero opens the plans screen; with
            // a plan, zero credits opens the plans screen and the method returns in every case.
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

    /**
     * Names containing "Story" get story wording and are checked first, so a name with both words
     * uses it; otherwise names containing "Novel" get novel wording. With neither, the builder
     * stays empty and an empty string goes to openAiResult.
     */
    public final void buildPrompt() {
        StringBuilder prompt = new StringBuilder("");
        if (getResources().getString(R.string.app_name).contains("Story")) {
            // With key points "a lost ship", genre "Mystery", style "Dark" and language "English",
            // mode 0 gives: Write a story on a lost ship & story Genre to be Mystery & story
            // writing style to be Dark & keep the language English.
            prompt = TextHelper.newBuilder("Write a story on ").append(keyPoints).append(" & story Genre to be ").append(genre).append(" & story writing style to be ").append(style).append(" & keep the language ").append(language);
            // Modes 5 and 6 replace the plain text built just above instead of adding to it; the
            // plot twist wording also asks for a long length.
            if (mode == 5) {
                prompt = TextHelper.newBuilder("Write a story outline & key points are ").append(keyPoints).append(" & genre is ").append(genre).append(" & style is ").append(style).append(" & keep the language ").append(language);
            } else if (mode == 6) {
                prompt = TextHelper.newBuilder("Write a plot twist for a story ").append(keyPoints).append(" & length \"long\" & genre is ").append(genre).append(" & style is ").append(style).append(" & keep the language ").append(language);
            }

        } else if (getResources().getString(R.string.app_name).contains("Novel")) {
            prompt = TextHelper.newBuilder("Write a novel on ").append(keyPoints).append(" & novel Genre to be ").append(genre).append(" & novel writing style to be ").append(style).append(" & keep the language ").append(language);
            if (mode == 5) {
                prompt = TextHelper.newBuilder("Write a novel outline & key points are ").append(keyPoints).append(" & genre is ").append(genre).append(" & style is ").append(style).append(" & keep the language ").append(language);
            } else if (mode == 6) {
                prompt = TextHelper.newBuilder("Write a plot twist for a novel ").append(keyPoints).append(" & length \"long\" & genre is ").append(genre).append(" & style is ").append(style).append(" & keep the language ").append(language);
            }
        }

        // The key points go along as a separate third argument besides the full prompt and the
        // mode.
        this.openAiResult(prompt.toString(), mode, keyPoints);
    }


}
