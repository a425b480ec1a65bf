/*
 * Handles taps on AcademicWriterFragment's language dropdown. It writes the tapped name into
 * languageValue, updates the dropdown text and otherLanguageLayout, then logs an event.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Picking "Other" in any letter case clears languageValue and shows the free-text field. The
 * dropdown keeps the chosen label, and the event is logged with the cleared value.
 */
public class AcademicWriterLanguageListener implements AdapterView.OnItemClickListener{

    public final AcademicWriterFragment owner;

    public AcademicWriterLanguageListener(AcademicWriterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must match the order of languageItems, and the name must be non-null or the
        // toLowerCase below throws.
        owner.languageValue = owner.languageItems.get(position).name;

        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.languageValue, owner.languageDropdown, false);

        if (owner.languageValue.toLowerCase().equals("other")) {
            owner.languageValue = "";
            owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLanguageLayout.setVisibility(View.GONE);
        }

        // Every tap logs, including a repeat tap on the same entry.
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.languageValue, TextHelper.newBuilder("event_app_select_language_")));

    }
}
