/*
 * Applies each language pick from a DreamFragment's dropdown. The tapped label goes into
 * host.language and the dropdown text, the free-text field shows only for "Other", and the pick is
 * logged as an analytics event.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Item-click handler for the host's language dropdown; the choice is written straight into the
 * host fragment's public fields.
 */
public class DreamLanguageListener implements AdapterView.OnItemClickListener {

    public final DreamFragment host;

    public DreamLanguageListener(DreamFragment hostFragment) {
        this.host = hostFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must index host.languageItems, the same list that DreamFragment hands to the
        // dropdown adapter.
        host.language = host.languageItems.get(position).name;
        // Runs before language can be cleared, so the dropdown still shows "Other" after that
        // pick.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), host.language, host.languageDropdown, false);
        // "Other" in any letter case clears the language until the free-text field is read on
        // submit.
        if (host.language.toLowerCase().equals("other")) {
            host.language = "";
            host.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            host.otherLanguageLayout.setVisibility(View.GONE);
        }

        // "English" gives "event_app_select_language_English". After "Other" only the prefix is
        // logged.
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(host.language, TextHelper.newBuilder("event_app_select_language_")));

    }
}
