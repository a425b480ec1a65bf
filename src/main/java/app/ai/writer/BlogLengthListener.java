/*
 * Feeds each tap in a BlogWriteFragment's length dropdown back into the fragment's public fields,
 * so length holds the current pick rather than the widget. Each tap overwrites the last, and this
 * listener shows the free-text field only for an "other" pick.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import text.TextHelper;
import analytics.Analytics;

/**
 * Handles picks in the length dropdown of a BlogWriteFragment. The chosen label is stored in
 * length and shown as the dropdown text.
 */
public class BlogLengthListener implements AdapterView.OnItemClickListener {
    public final BlogWriteFragment fragment;

    public BlogLengthListener(BlogWriteFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must index lengthItems in the adapter's row order. The label, not the position,
        // is what the fragment keeps.
        fragment.length = fragment.lengthItems.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.length, fragment.lengthSelectAutoComplete, false);
        // A pick of "other", in any case, empties length and shows the free-text field. Any other
        // pick hides that field.
        if (fragment.length.toLowerCase().equals("other")) {
            fragment.length = "";
            fragment.otherLengthInputLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.otherLengthInputLayout.setVisibility(View.GONE);
        }
        StringBuilder builder = TextHelper.newBuilder("event_app_select_length_");
        // The event name ends with the resulting length, so "other" logs the bare prefix.
        Analytics.logEvent(0, "", "", TextHelper.appendAndBuild(fragment.length, builder));
    }
}
