/*
 * Updates a ScriptFragment from its language dropdown. The row at pos in languages gives the name,
 * which is shown in languageDropdown. When it reads other, the language is emptied and
 * otherLanguageLayout is shown. The result then forms the tail of the logged event name. The
 * fragment owns languages, languageDropdown and otherLanguageLayout, which must exist before any
 * tap.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Sets the script fragment's language from the tapped dropdown row.
 */
public class ScriptLanguageListener implements AdapterView.OnItemClickListener {
	public final ScriptFragment fragment;
	public ScriptLanguageListener(ScriptFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
		fragment.language = fragment.languages.get(pos).name;
		// The label is shown before the "Other" check, so the dropdown still reads "Other" after
		// language is cleared.
		TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.language, fragment.languageDropdown, false);
		// "Other", in any letter case, empties language and shows the free-text field. Any other
		// choice hides it.
		if(fragment.language.toLowerCase().equals("other")) {
			fragment.language = "";
			fragment.otherLanguageLayout.setVisibility(View.VISIBLE);
		}
		else
			fragment.otherLanguageLayout.setVisibility(View.GONE);

		// After "Other" the event name is just the prefix.
		Analytics.logEvent(0L,
				"", "", TextHelper.appendAndBuild(fragment.language, TextHelper.newBuilder("event_app_select_language_")));
	}
}
