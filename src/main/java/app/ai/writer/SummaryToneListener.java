/*
 * Stores each tone pick from the summary dropdown in SummaryFragment.selectedTone, which the
 * fragment puts into its prompt, and logs a selection event.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Picking "Other" in any letter case shows the free-text field and clears selectedTone, so the
 * fragment must read the typed tone. The dropdown still shows the chosen label.
 */
public class SummaryToneListener implements AdapterView.OnItemClickListener {

    /**
     * Built in onCreateView after toneItems, toneDropdown and otherToneLayout are set, so they
     * exist before any click.
     */
    public final SummaryFragment owner;

    public SummaryToneListener(SummaryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads owner.toneItems by row; the same list backs the dropdown's adapter.
        owner.selectedTone = owner.toneItems.get(position).name;

        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.selectedTone, owner.toneDropdown, false);

        if (owner.selectedTone.toLowerCase().equals("other")) {
            owner.selectedTone = "";
            owner.otherToneLayout.setVisibility(View.VISIBLE);
        } else {
            // With the box hidden, onClick keeps the dropdown value instead of the typed text.
            owner.otherToneLayout.setVisibility(View.GONE);
        }

        // This is logged after the reset, so "Other" logs only the prefix.
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.selectedTone, TextHelper.newBuilder("event_app_select_tone_")));

    }
}
