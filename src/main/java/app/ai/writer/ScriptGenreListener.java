/*
 * Updates a ScriptFragment from its genre dropdown. The tapped row in genres names the genre,
 * which is shown in genreDropdown. When it reads other, the genre is cleared and otherGenreLayout
 * is revealed. The genre is finally appended to a fixed prefix to name the logged event. All lists
 * and views live on the fragment and must be ready before the first tap.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Sets the script fragment's genre from the tapped dropdown row.
 */
public class ScriptGenreListener implements AdapterView.OnItemClickListener {
	public final ScriptFragment fragment;
	public ScriptGenreListener(ScriptFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
		fragment.genre = fragment.genres.get(pos).name;
		// The dropdown text is set before the "Other" check, so it still reads "Other" while genre
		// is emptied.
		TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.genre, fragment.genreDropdown, false);
		// "Other", in any letter case, leaves genre empty and shows the free-text field. Any other
		// choice hides that field.
		if(fragment.genre.toLowerCase().equals("other")) {
			fragment.genre = "";
			fragment.otherGenreLayout.setVisibility(View.VISIBLE);
		}
		else
			fragment.otherGenreLayout.setVisibility(View.GONE);

		// After "Other" the event name is just "event_app_select_genre_", because genre was
		// already cleared.
		Analytics.logEvent(0L,
				"", "", TextHelper.appendAndBuild(fragment.genre, TextHelper.newBuilder("event_app_select_genre_")));
	}
}
