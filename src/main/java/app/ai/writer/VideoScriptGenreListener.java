/*
 * Turns a genre pick into AiVideoScriptFragment's genre field, its dropdown text and the
 * visibility of its free-text field, then logs an event named after the resulting genre.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import text.TextHelper;
import analytics.Analytics;

/**
 * Handles picks in the genre dropdown of an AiVideoScriptFragment. The chosen label is stored in
 * genre and shown as the dropdown text.
 */
public class VideoScriptGenreListener implements AdapterView.OnItemClickListener {
    /**
     * Set once; its genreList, genreDropdown and otherGenreLayout must be ready before the first
     * click.
     */
    public final AiVideoScriptFragment fragment;

    public VideoScriptGenreListener(AiVideoScriptFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.genreList, so that list must line up with the dropdown's rows;
        // an out-of-range position throws.
        fragment.genre = fragment.genreList.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.genre, fragment.genreDropdown, false);
        // A pick of "other", in any case, empties genre and shows the free-text field. Any other
        // pick hides that field.
        if (fragment.genre.toLowerCase().equals("other")) {
            fragment.genre = "";
            fragment.otherGenreLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.otherGenreLayout.setVisibility(View.GONE);
        }
        // The prefix builder is made after the reset, and it only takes the final genre. Picking
        // "Drama" would log "event_app_select_genre_Drama".
        StringBuilder builder = TextHelper.newBuilder("event_app_select_genre_");
        // The event name ends with the resulting genre, so "other" logs the bare prefix.
        Analytics.logEvent(0, "", "", TextHelper.appendAndBuild(fragment.genre, builder));
    }
}
