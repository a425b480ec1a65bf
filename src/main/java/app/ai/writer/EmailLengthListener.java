/*
 * Keeps an EmailWriteFragment's length choice in step with its dropdown. Each tap overwrites
 * owner.length, refreshes the dropdown text, toggles the free-text length field and logs the pick.
 * The listener keeps no state besides the owner, so only the latest tap counts.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Dropdown listener for EmailWriteFragment that stores the picked length and shows or hides the
 * free-text field for "other".
 */
public class EmailLengthListener implements AdapterView.OnItemClickListener {
    public final EmailWriteFragment owner;

    public EmailLengthListener(EmailWriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.lengthOptions, which must be the list backing the dropdown
        // adapter.
        owner.length = owner.lengthOptions.get(position).name;
        // show selected item in the dropdown
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.length, owner.lengthInput, false);

        // Case-insensitive; length is cleared first, so the event below is built from the empty
        // value.
        if (owner.length.toLowerCase().equals("other")) {
            // Left empty until the free-text field supplies a length. The dropdown still reads the
            // tapped label because it was set above.
            owner.length = "";
            owner.otherLengthLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLengthLayout.setVisibility(View.GONE);
        }
        // log event
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.length,
                TextHelper.newBuilder("event_app_select_length_")));
    }
}
