/*
 * Applies a tap in a BlogWriteFragment's tone dropdown. The row's label becomes owner.tone and the
 * dropdown's text, and an "other" row swaps to the free-text tone field.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import text.TextHelper;
import analytics.Analytics;

public class BlogToneListener implements AdapterView.OnItemClickListener {
    /**
     * This is the only state. Every result is written into this fragment's fields, not kept here.
     */
    private final BlogWriteFragment owner;


    public BlogToneListener(BlogWriteFragment ownerArg) {
        owner = ownerArg;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.toneItems, so that list must back the toneSelect dropdown in the
        // same order.
        owner.tone = owner.toneItems.get(position).name;
        // Set before the clearing step, so the dropdown keeps showing the tapped label even when
        // tone becomes empty.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.tone, owner.toneSelectAutoComplete, false);

        // Any casing of "other" clears tone, and validation fails until the free-text field
        // supplies it. The event is built from the cleared value.
        if (owner.tone.toLowerCase().equals("other")) {
            owner.tone = "";
            owner.otherToneInputLayout.setVisibility(View.VISIBLE);
        } else owner.otherToneInputLayout.setVisibility(View.GONE);
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.tone, TextHelper.newBuilder("event_app_select_tone_")));

    }
}
