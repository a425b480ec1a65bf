/*
 * Each tap takes the name at position in toneItems and writes it to the fragment and to
 * toneSelectAutoComplete. The other test then either clears tone and shows otherToneInputLayout,
 * or keeps tone and hides that layout. A selection event is logged last, from the tone as it
 * stands after that test.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import text.TextHelper;
import analytics.Analytics;

/**
 * Handles picks in the tone dropdown of a RewriteFragment. The chosen label is stored in tone and
 * shown as the dropdown text.
 */
public class RewriteToneListener implements AdapterView.OnItemClickListener {
    public final RewriteFragment fragment;

    public RewriteToneListener(RewriteFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must index toneItems in the adapter's order.
        fragment.tone = fragment.toneItems.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.tone, fragment.toneSelectAutoComplete, false);
        // A pick of "other", in any case, empties tone and shows the free-text field. Any other
        // pick hides that field.
        if (fragment.tone.toLowerCase().equals("other")) {
            fragment.tone = "";
            fragment.otherToneInputLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.otherToneInputLayout.setVisibility(View.GONE);
        }
        StringBuilder builder = TextHelper.newBuilder("event_app_select_tone_");
        // The event name ends with the resulting tone, so "other" logs the bare prefix.
        Analytics.logEvent(0, "", "", TextHelper.appendAndBuild(fragment.tone, builder));
    }
}
