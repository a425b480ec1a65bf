/*
 * Dropdown listener for CourseFragment. It stores the picked name as the form's language and
 * relabels the dropdown. It then shows or hides the other-language box and logs the pick.
 */
package writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Keeps CourseFragment.language in step with the dropdown.
 */
public class CourseLanguageListener implements AdapterView.OnItemClickListener {
    public final CourseFragment owner;

    public CourseLanguageListener(CourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes languageItems, the list the fragment hands to OptionAdapter.
        owner.language = owner.languageItems.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.language, owner.languageDropdown, false);
        // "Other" (any case) clears the language and shows the box for typing one.
        if (owner.language.toLowerCase().equals("other")) {
            owner.language = "";
            owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLanguageLayout.setVisibility(View.GONE);
        }
        // Once "Other" has emptied the language, the event name has no language part.
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.language, TextHelper.newBuilder("event_app_select_language_")));
    }
}
