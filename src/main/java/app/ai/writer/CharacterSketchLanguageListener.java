/*
 * Copies each language pick from a CharacterSketchFragment's dropdown into its language field. It
 * toggles the free-text language field for "Other" and logs the pick as an analytics event whose
 * name carries the chosen language.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Sets the character-sketch fragment's language from the tapped dropdown row.
 */
public class CharacterSketchLanguageListener implements AdapterView.OnItemClickListener {
	public final CharacterSketchFragment fragment;
	public CharacterSketchLanguageListener(CharacterSketchFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
		// pos must index fragment.languages in the adapter's row order. Only the label is kept.
		fragment.language = fragment.languages.get(pos).name;
		// The dropdown shows the picked label before the "Other" check can clear language.
		TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.language, fragment.languageDropdown, false);
		// "Other", in any letter case, empties language and shows the free-text field. Any other
		// choice hides that field.
		if(fragment.language.toLowerCase().equals("other")) {
			// Emptied so the fragment sees no language until the free-text field is read.
			fragment.language = "";
			fragment.otherLanguageLayout.setVisibility(View.VISIBLE);
		}
		else
			fragment.otherLanguageLayout.setVisibility(View.GONE);

		// After "Other" the logged name is just "event_app_select_language_".
		Analytics.logEvent(0L,
				"", "", TextHelper.appendAndBuild(fragment.language, TextHelper.newBuilder("event_app_select_language_")));
	}
}
