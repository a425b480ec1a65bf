/*
 * Copies a tap in a CoverLetterFragment's language dropdown into owner.language and the dropdown
 * text. An "other" row clears language and shows a free-text field instead, and each pick is
 * logged as an analytics event.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;

import text.TextHelper;

public class CoverLetterLanguageListener implements AdapterView.OnItemClickListener {
    public final CoverLetterFragment owner;

    public CoverLetterLanguageListener(CoverLetterFragment frag) {
        owner = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.languageItems, so that list must line up with the dropdown's
        // rows.
        owner.language = owner.languageItems.get(position).name;
        // Runs before the clearing below, so the dropdown keeps showing the tapped label,
        // including "Other".
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.language, owner.languageDropdown, false);
        // Any case of "other" blanks language and shows the free-text field. The event is logged
        // after this reset, so "other" logs an empty language.
        if (owner.language.toLowerCase().equals("other")) {
            owner.language = "";
            owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLanguageLayout.setVisibility(View.GONE);
        }
        // A row labelled French would log "event_app_select_language_French".
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.language, TextHelper.newBuilder("event_app_select_language_")));
    }
}
