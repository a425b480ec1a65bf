/*
 * Turns a language pick into AiVideoScriptFragment's language field, its dropdown text and the
 * visibility of its free-text field, then logs an event named after the resulting language.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import text.TextHelper;
import analytics.Analytics;

/**
 * Handles picks in the language dropdown of an AiVideoScriptFragment. The chosen label is stored
 * in language and shown as the dropdown text.
 */
public class VideoScriptLanguageListener implements AdapterView.OnItemClickListener {
    /**
     * Set once; its languageList, languageDropdown and otherLanguageLayout must be ready before
     * the first click.
     */
    public final AiVideoScriptFragment fragment;

    public VideoScriptLanguageListener(AiVideoScriptFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.languageList, so that list must line up with the dropdown's
        // rows; an out-of-range position throws.
        fragment.language = fragment.languageList.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.language, fragment.languageDropdown, false);
        // A pick of "other", in any case, empties language and shows the free-text field. Any
        // other pick hides that field.
        if (fragment.language.toLowerCase().equals("other")) {
            fragment.language = "";
            fragment.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.otherLanguageLayout.setVisibility(View.GONE);
        }
        // The prefix builder takes only the final language. Picking "German" would log
        // "event_app_select_language_German".
        StringBuilder builder = TextHelper.newBuilder("event_app_select_language_");
        // The event name ends with the resulting language, so "other" logs the bare prefix.
        Analytics.logEvent(0, "", "", TextHelper.appendAndBuild(fragment.language, builder));
    }
}
