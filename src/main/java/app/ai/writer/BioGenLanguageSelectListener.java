/*
 * Turns a tap in a BioGenFragment's language dropdown into state on that fragment. The tapped
 * row's label goes into owner.language and the dropdown text, and an "other" row swaps to a
 * free-text field instead.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Dropdown listener for BioGenFragment that stores the picked language and shows or hides the free-text
 * field for "other".
 */
public class BioGenLanguageSelectListener implements AdapterView.OnItemClickListener {
    public final BioGenFragment owner;

    public BioGenLanguageSelectListener(BioGenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must index owner.languageList in the same order as the dropdown adapter's rows,
        // or a different label is stored.
        owner.language = owner.languageList.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.language, owner.languageDropdown, false);

        // The test ignores case, so "Other" also clears language, and the event below is then
        // built from the empty string.
        if (owner.language.toLowerCase().equals("other")) {
            owner.language = "";
            owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLanguageLayout.setVisibility(View.GONE);
        }
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.language,
                TextHelper.newBuilder("event_app_select_language_")));
    }
}
