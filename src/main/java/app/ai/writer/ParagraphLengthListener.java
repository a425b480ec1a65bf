/*
 * Handles a pick in the length dropdown of an AiParagraphFragment. The tapped item's name becomes
 * the fragment's length and the dropdown's text, and the custom-length layout is shown only for
 * Other. A selection event whose name ends in the stored length is then logged. All state sits on
 * the fragment, so lengthItems, lengthDropdown and otherLengthLayout must exist before the first
 * tap.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class ParagraphLengthListener implements AdapterView.OnItemClickListener {
    /**
     * Fixed at construction; every value this listener reads or writes goes through this fragment.
     */
    public final AiParagraphFragment lengthFragment;

    public ParagraphLengthListener(AiParagraphFragment lengthFragment) {
        this.lengthFragment = lengthFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes lengthItems, so that list must follow the dropdown's item order.
        lengthFragment.length = lengthFragment.lengthItems.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), lengthFragment.length, lengthFragment.lengthDropdown, false);
        // Case-insensitive. The dropdown keeps showing Other while length is cleared and the field
        // for a custom value is shown.
        if (lengthFragment.length.toLowerCase().equals("other")) {
            lengthFragment.length = "";
            lengthFragment.otherLengthLayout.setVisibility(View.VISIBLE);
        } else {
            lengthFragment.otherLengthLayout.setVisibility(View.GONE);
        }
        // For Other only the bare prefix is logged, because length is already empty.
        Analytics.logEvent(0L,"", "",TextHelper.appendAndBuild(lengthFragment.length,TextHelper.newBuilder("event_app_select_length_")));

    }
}
