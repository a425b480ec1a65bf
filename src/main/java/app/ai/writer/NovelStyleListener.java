/*
 * Turns a tap in the novel form's style dropdown into state on the fragment. The style field and
 * styleDropdown take the row's name, otherStyleLayout appears only for an "other" pick, and a
 * select-style event named from the final style is logged.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import text.TextHelper;
import analytics.Analytics;

/**
 * Handles picks in the style dropdown of an AiNovelFragment. The chosen label is stored in the
 * fragment's style field and shown as the dropdown text.
 */
public class NovelStyleListener implements AdapterView.OnItemClickListener {
    public final AiNovelFragment fragment;

    public NovelStyleListener(AiNovelFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.styleList, so that list must back the style adapter in the
        // same order.
        fragment.style = fragment.styleList.get(position).name;
        // Set before the reset, so the dropdown still reads the picked label after style is
        // cleared.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.style, fragment.styleDropdown, false);
        // A pick of "other", in any letter case, empties style and shows the free-text field. Any
        // other pick hides that field again.
        if (fragment.style.toLowerCase().equals("other")) {
            fragment.style = "";
            fragment.otherStyleLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.otherStyleLayout.setVisibility(View.GONE);
        }
        StringBuilder builder = TextHelper.newBuilder("event_app_select_style_");
        // The event name ends with the resulting style, so an "other" pick logs the bare prefix.
        Analytics.logEvent(0, "", "", TextHelper.appendAndBuild(fragment.style, builder));
    }
}
