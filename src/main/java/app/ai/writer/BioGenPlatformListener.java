/*
 * Keeps a BioGenFragment's platform choice in step with its dropdown. Every tap overwrites
 * owner.platform, updates the visible text and toggles the free-text field for "other". The
 * listener keeps no state beyond the owner reference, so the last tap always wins.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Dropdown listener for BioGenFragment that stores the picked platform and shows or hides the
 * free-text field for "other".
 */
public class BioGenPlatformListener implements AdapterView.OnItemClickListener {
    public final BioGenFragment owner;

    public BioGenPlatformListener(BioGenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.platformList, which must be the list backing the dropdown
        // adapter.
        owner.platform = owner.platformList.get(position).name;
        // show selected item in the dropdown
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.platform, owner.platformDropdown, false);

        // Case-insensitive match, so "Other" also shows the free-text field.
        if (owner.platform.toLowerCase().equals("other")) {
            // Cleared so the owner sees no platform until the free-text field is filled, while the
            // dropdown still reads the picked label because it was set above.
            owner.platform = "";
            owner.otherPlatformLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherPlatformLayout.setVisibility(View.GONE);
        }
        // log event
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.platform,
                TextHelper.newBuilder("event_app_select_platform_")));
    }
}
