/*
 * Builds a prompt that asks an AI writer for song lyrics, from key points, a genre and a language.
 * onCreateView takes its starting values from the constructor or, if they are missing, from the
 * host create screen. It sets the toolbar title by mode, reads the stored message count and fills
 * both dropdowns from resource arrays, each with its first entry chosen. The host's write button
 * calls onClick, which checks every field, picks the typed genre or language where an "other" box
 * is visible and applies the message gate for non-premium users. submitRequest then turns
 * keyPoints, genre and language into one sentence, logs it and opens the result screen.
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

public class LyricsWriterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Picks the toolbar title in onCreateView and is sent to the result screen as the "type"
     * extra.
     */
    public int type = 0;
    public PremiumStatus userInfo;
    public PlanInfo restoredState;

    public LyricsWriterFragment() {

    }

    /**
     * keyPoints fills the key-points field when the view is built; userInfo must be non-null, or
     * onCreateView reloads all four values from the host.
     */
    public LyricsWriterFragment(String keyPoints, int mode, PremiumStatus userInfo, PlanInfo restoredState) {
        this.keyPoints = keyPoints;
        this.type = mode;
        this.userInfo = userInfo;
        this.restoredState = restoredState;
    }

    public View view;

    public PrefsHelper prefs;

    public Toolbar toolbar;
    public AppCompatButton btnWriteForMe;

    public TextInputLayout tilGenre, tilOtherGenre;
    public TextInputLayout tilLanguage, tilOtherLanguage;

    public TextInputEditText eTextKeyPoints, eTextOtherGenre, eTextOtherLanguage;
    public AutoCompleteTextView acGenre, acLanguage;

    public String keyPoints = "", genre = "", language = "";

    public ArrayList<OptionItem> genreItems, languageItems;
    public OptionAdapter genreAdapter, languageAdapter;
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
        view = inflater.inflate(R.layout.frag_ai_lyric, container, false);

        prefs = new PrefsHelper(getActivity());

        toolbar = getActivity().findViewById(R.id.toolbar);
        // Both views come from the host activity, so setting this fragment as the listener takes
        // the shared button from any form that set itself before.
        btnWriteForMe = getActivity().findViewById(R.id.btnWriteForMe);

        TextInputLayout tilKeypoints = view.findViewById(R.id.tilKeyPoints);
        eTextKeyPoints = view.findViewById(R.id.eTextKeyPoints);

        tilGenre = view.findViewById(R.id.tilSelectGenre);
        acGenre = view.findViewById(R.id.acSelectGenre);

        tilOtherGenre = view.findViewById(R.id.tilOtherGenre);
        eTextOtherGenre = view.findViewById(R.id.eTextOtherGenre);

        tilLanguage = view.findViewById(R.id.tilSelectLanguage);
        acLanguage = view.findViewById(R.id.acSelectLanguage);

        tilOtherLanguage = view.findViewById(R.id.tilOtherLanguage);
        eTextOtherLanguage = view.findViewById(R.id.eTextOtherLanguage);

        btnWriteForMe.setOnClickListener(this);

        // Only modes 0, 5 and 6 set a title; any other type leaves the host toolbar's title as it
        // was.
        if (type == 0) {
            TextHelper.setToolbarTitle(getResources(), R.string.label_home_create_ai, TextHelper.newBuilder(""), toolbar);
        } else if (type == 5) {
            TextHelper.setToolbarTitle(getResources(), R.string.label_create_outline, TextHelper.newBuilder(""), toolbar);
        } else if (type == 6) {
            TextHelper.setToolbarTitle(getResources(), R.string.label_plot_twist_gen, TextHelper.newBuilder(""), toolbar);
        }

        btnWriteForMe.setVisibility(View.VISIBLE);

        TextHelper.setInputText(TextHelper.newBuilder(""), keyPoints, eTextKeyPoints);

        acGenre.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));
        acLanguage.setDropDownBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getActivity(), R.color.colorPrimaryLight)));

        // A nonzero SECTION_ID is kept. Otherwise it comes from restoredState's message count, or
        // from prefs when there is no restored state; it may stay 0.
        if (restoredState == null) {
            if (SECTION_ID == 0) {
                SECTION_ID = prefs.getSectionId();
            }
        } else {
            if (SECTION_ID == 0) {
                SECTION_ID = restoredState.messageCount;
            }
        }

        String[] genreArray = getResources().getStringArray(R.array.ai_create_section_genre_list);
        genreItems = new ArrayList<>();
        for (int i = 0; i < genreArray.length; i++) {
            OptionItem item = new OptionItem();
            item.name = genreArray[i];

            genreItems.add(item);
        }
        acGenre.setOnItemClickListener(new LyricsGenreListener(this));
        // The first genre is the default, so the genre array needs at least one entry: get(0) runs
        // before the size check below.
        genre = genreItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), genre, acGenre, false);

        if (genreItems != null && genreItems.size() > 0) {
            // Each newly inflated dropdown gets an adapter over the list just built.
            if (acGenre.getAdapter() == null) {
                genreAdapter = new OptionAdapter(getActivity(), genreItems);
                acGenre.setAdapter(genreAdapter);
            } else {
                // Reached only if the dropdown already has an adapter, which needs genreAdapter to
                // have been set earlier.
                acGenre.invalidate();
                genreAdapter.notifyDataSetChanged();
            }
        }

        String[] languageArray = getResources().getStringArray(R.array.ai_create_section_language_list);
        languageItems = new ArrayList<>();
        for (int i = 0; i < languageArray.length; i++) {
            OptionItem item = new OptionItem();
            item.name = languageArray[i];

            languageItems.add(item);
        }
        acLanguage.setOnItemClickListener(new LyricsLanguageListener(this));
        // The first language is the default, with the same need for a non-empty array as the genre
        // list.
        language = languageItems.get(0).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), language, acLanguage, false);

        if (languageItems != null && languageItems.size() > 0) {
            if (acLanguage.getAdapter() == null) {
                languageAdapter = new OptionAdapter(getActivity(), languageItems);
                acLanguage.setAdapter(languageAdapter);
            } else {
                // As with the genre dropdown, this branch needs languageAdapter to have been set
                // by an earlier pass.
                acLanguage.invalidate();
                languageAdapter.notifyDataSetChanged();
            }
        }

        return view;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWriteForMe) {

            // Read on each tap so that corrected text is used; genre and language keep their
            // dropdown values unless an "other" box overrides them.
            keyPoints = TextHelper.textOf(eTextKeyPoints);

            // Cleared on every tap; each failed check marks its field and leaves the flag false,
            // so all errors show together.
            valid = true;

            // Key points are required here and form the subject of the prompt.
            if (keyPoints.length() == 0) {
                eTextKeyPoints.setError("Please provide key points");
                valid = false;
            }

            // A visible other-genre box replaces the dropdown choice; if it is empty, both the box
            // and the genre dropdown are flagged, because genre is then empty.
            if (tilOtherGenre.getVisibility() == View.VISIBLE) {
                genre = TextHelper.textOf(eTextOtherGenre);

                if (genre.length() == 0) {
                    eTextOtherGenre.setError("Please enter other genre here");
                }
            }

            if (tilOtherLanguage.getVisibility() == View.VISIBLE) {
                language = TextHelper.textOf(eTextOtherLanguage);

                if (language.length() == 0) {
                    eTextOtherLanguage.setError("Please enter other language here");
                }
            }

            // Also covers a dropdown value cleared by the item listener, not only an empty "other"
            // box.
            if (genre.length() == 0) {
                tilGenre.setError("Please select at least one");
                valid = false;
            }

            if (language.length() == 0) {
                tilLanguage.setError("Please select at least one");
                valid = false;
            }

            if (!valid) return;

            // Non-premium users without an available section id are sent to the plans screen
            if (!userInfo.isPremium) {
                // userInfo is set here, by onCreateView after the no-arg constructor. With a
                // restored state, a non-premium user never reaches submitRequest. The plans screen
                // opens only when SECTION_ID is 0.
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

    /**
     * Example: keyPoints "summer road trip", genre "Pop" and language "Spanish" give "write a
     * lyrics for summer road trip & genre to be Pop & keep the language Spanish".
     */
    public final void submitRequest() {

        String msg = TextHelper.newBuilder("write a lyrics for ")
                .append(keyPoints)
                .append(" & genre to be ")
                .append(genre)
                .append(" & keep the language ")
                .append(language)
                .toString();

        // Logs the prompt with no "message :- " prefix, unlike the description and review forms.
        Analytics.logEvent(0L, msg, "", "event_app_create_ai_write_for_me_pressed");

        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("type", type);
        // The key points are also sent as the subject shown by the result screen.
        intent.putExtra("subject", keyPoints);

        Analytics.launchActivity(getActivity(), intent, false, true);
    }

}
