/*
 * Handles taps in the novel form's genre dropdown. The row's name becomes owner.genre and the
 * genreDropdown text, otherGenreLayout is shown only for an "other" pick, and an analytics event
 * named from the final genre is logged.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import text.TextHelper;
import analytics.Analytics;

public class NovelGenreListener implements AdapterView.OnItemClickListener {
    /**
     * The form whose public genre fields each tap updates; fixed at construction.
     */
    private final AiNovelFragment owner;


    public NovelGenreListener(AiNovelFragment ownerArg) {
        owner = ownerArg;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.genreList, so that list must back the genre dropdown in the
        // same order.
        owner.genre = owner.genreList.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.genre, owner.genreDropdown, false);

        // Any casing of "other" clears genre, and validation fails until the free-text field
        // supplies it. The event is built from the cleared value.
        if (owner.genre.toLowerCase().equals("other")) {
            owner.genre = "";
            owner.otherGenreLayout.setVisibility(View.VISIBLE);
        } else owner.otherGenreLayout.setVisibility(View.GONE);
        // Example: "Fantasy" logs event_app_select_genre_Fantasy.
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.genre, TextHelper.newBuilder("event_app_select_genre_")));

    }
}
