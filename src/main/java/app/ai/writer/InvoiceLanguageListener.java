/*
 * Handles a tap on a row of the invoice language dropdown. The row's name is copied into the
 * fragment's language field and shown as the dropdown text, the free-text layout is shown or
 * hidden, and an analytics event named from the resulting language is logged.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Sets the invoice fragment's language from the tapped dropdown row.
 */
public class InvoiceLanguageListener implements AdapterView.OnItemClickListener {
	public final InvoiceFragment fragment;
	public InvoiceLanguageListener(InvoiceFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
		// pos indexes fragment.languages, so that list must hold the rows in the same order as the
		// dropdown's adapter.
		fragment.language = fragment.languages.get(pos).name;
		// The dropdown keeps showing the picked label, even "Other", since it is set before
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

		// For "Other" the event name ends at the bare prefix.
		Analytics.logEvent(0L,
				"", "", TextHelper.appendAndBuild(fragment.language, TextHelper.newBuilder("event_app_select_language_")));
	}
}
