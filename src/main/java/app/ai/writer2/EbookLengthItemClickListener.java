/*
 * Writes the length picked in AiEbookFragment's dropdown into its length field, shows or hides the
 * other-length box and logs the choice.
 */
package app.ai.writer2;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Handles length item click events for Ebook fragment (AiEbookFragment).
 */
public class EbookLengthItemClickListener implements AdapterView.OnItemClickListener {

    public final AiEbookFragment fragment;

    public EbookLengthItemClickListener(AiEbookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

        fragment.length = fragment.lengthOptions.get(position).name;

        TextHelper.setDropdownText(
                TextHelper.newBuilder(""),
                fragment.length,
                fragment.lengthDropdown,
                false
        );

        // Any letter case of "other" counts; length is cleared until onClick reads the revealed
        // box, and another pick hides that box again.
        if (fragment.length.toLowerCase().equals("other")) {
            fragment.length = "";
            fragment.otherLengthLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.otherLengthLayout.setVisibility(View.GONE);
        }

        // Built after the reset, so an other pick passes an empty length.
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(fragment.length, TextHelper.newBuilder("event_app_select_length_")));
    }
}
