/*
 * Mirrors a citation dropdown tap into AcademicWriterFragment. The tapped item's name goes into
 * citationValue and onto the dropdown, the other-citation field is shown or hidden, and one
 * analytics event is logged.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;

import text.TextHelper;

public class AcademicWriterCitationListener implements AdapterView.OnItemClickListener {
    /**
     * The listener writes the fragment directly. Its citationItems, citationDropdown and
     * otherCitationLayout must exist before the first tap.
     */
    public final AcademicWriterFragment owner;

    public AcademicWriterCitationListener(AcademicWriterFragment frag) {
        owner = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.citationItems, so that list must line up with the dropdown's
        // rows.
        owner.citationValue = owner.citationItems.get(position).name;
        // The dropdown keeps the picked label, so it can read "Other" while citationValue is
        // blank.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.citationValue, owner.citationDropdown, false);
        // Any case of "other" blanks citationValue and shows the free-text field. The event is
        // logged after this reset, so "other" logs an empty value.
        if (owner.citationValue.toLowerCase().equals("other")) {
            owner.citationValue = "";
            owner.otherCitationLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherCitationLayout.setVisibility(View.GONE);
        }
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.citationValue, TextHelper.newBuilder("event_app_select_syllables_")));
    }
}
