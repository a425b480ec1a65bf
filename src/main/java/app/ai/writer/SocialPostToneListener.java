/*
 * Keeps the social post fragment's tone, its dropdown text and its "other" field in step with each
 * dropdown pick. It then logs a selection event built from the final tone.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;

import text.TextHelper;

public class SocialPostToneListener implements AdapterView.OnItemClickListener {
    /**
     * Owning fragment; its toneItems, toneDropdown and otherToneLayout must be ready before the
     * first click.
     */
    public final SocialPostFragment owner;

    public SocialPostToneListener(SocialPostFragment frag) {
        owner = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.toneItems, so that list must line up with the dropdown's rows.
        owner.tone = owner.toneItems.get(position).name;
        // Shows the picked label as the dropdown text, even for "Other", whose stored value is
        // blanked next.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.tone, owner.toneDropdown, false);
        // Any case of "other" blanks tone and shows the free-text field. The event is logged after
        // this reset, so "other" logs an empty tone.
        if (owner.tone.toLowerCase().equals("other")) {
            owner.tone = "";
            owner.otherToneLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherToneLayout.setVisibility(View.GONE);
        }
        // A pick of "Calm" would log "event_app_select_tone_Calm".
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.tone, TextHelper.newBuilder("event_app_select_tone_")));
    }
}
