/*
 * Handles taps in the lyrics form's genre dropdown. The row's name becomes owner.genre and the
 * dropdown text, an "other" pick clears genre and shows tilOtherGenre, and an analytics event
 * built from the resulting genre is logged.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;

import text.TextHelper;

public class LyricsGenreListener implements AdapterView.OnItemClickListener {
    public final LyricsWriterFragment owner;

    /**
     * Keeps the fragment whose public genre fields each tap updates.
     */
    public LyricsGenreListener(LyricsWriterFragment frag) {
        owner = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.genreItems, so that list must line up with the dropdown's rows.
        owner.genre = owner.genreItems.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.genre, owner.acGenre, false);
        // Any case of "other" blanks genre and shows the free-text field. The event is logged
        // after this reset, so "other" logs an empty genre.
        if (owner.genre.toLowerCase().equals("other")) {
            owner.genre = "";
            owner.tilOtherGenre.setVisibility(View.VISIBLE);
        } else {
            owner.tilOtherGenre.setVisibility(View.GONE);
        }
        // Example: picking "Pop" logs event_app_select_genre_Pop.
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.genre, TextHelper.newBuilder("event_app_select_genre_")));
    }
}
