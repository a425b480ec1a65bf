/*
 * Records a tap in a BioGenFragment's length dropdown. The row's label is written into
 * owner.length and shown as the dropdown text, and an "other" row clears length and reveals a
 * free-text field instead.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class BioGenLengthListener implements AdapterView.OnItemClickListener {
    public final BioGenFragment owner;

    public BioGenLengthListener(BioGenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position must index owner.lengthList in the adapter's row order, or the wrong label is
        // stored.
        owner.length = (owner.lengthList.get(position).name);
        // The dropdown text is set first, so it still reads "Other" after length is cleared below.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.length, owner.lengthDropdown, false);
        // An "other" pick in any letter case leaves length empty and shows the free-text field,
        // which the owner must then read.
        if (owner.length.toLowerCase().equals("other")) {
            owner.length = "";
            owner.otherLengthLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherLengthLayout.setVisibility(View.GONE);
        }
        // Built from length after the clearing step, so a row labelled Short logs
        // "event_app_select_length_Short" and "other" logs only the prefix.
        Analytics.logEvent(0, "", "", TextHelper.appendAndBuild(owner.length, TextHelper.newBuilder("event_app_select_length_")));
    }
}
