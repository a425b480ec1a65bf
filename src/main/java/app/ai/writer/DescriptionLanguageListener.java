/*
 * Updates a DescriptionFragment from its language dropdown. Each tap writes the row's label into
 * the fragment's public language field and the dropdown text, toggles the free-text field
 * tilOtherLanguage, and logs the pick as an analytics event.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Language picker for DescriptionFragment. position indexes owner.languageItems, so the adapter
 * must list items in that same order.
 */
public class DescriptionLanguageListener implements AdapterView.OnItemClickListener {

    public final DescriptionFragment owner;
    public DescriptionLanguageListener(DescriptionFragment frag) {
        owner = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.language = owner.languageItems.get(position).name;
        // Set before the "Other" check clears language, so the widget keeps showing the label that
        // was tapped.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.language, owner.acLanguage,false);
        // "Other" in any case clears language and shows the free-text field. The form stays
        // invalid until text is typed, and the event is logged with an empty suffix.
        if (owner.language.toLowerCase().equals("other")) {
            owner.language = "";
            owner.tilOtherLanguage.setVisibility(View.VISIBLE);
        } else {
            owner.tilOtherLanguage.setVisibility(View.GONE);
        }
        // A row labelled Spanish logs "event_app_select_language_Spanish".
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.language,TextHelper.newBuilder("event_app_select_language_")));
    }
}
