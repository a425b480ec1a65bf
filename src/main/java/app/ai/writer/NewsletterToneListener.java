/*
 * Handles taps in the newsletter form's tone dropdown. It writes the row's name into owner.tone
 * and toneInput, toggles otherToneLayout for an "other" pick and logs an event named from the
 * final tone.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class NewsletterToneListener implements AdapterView.OnItemClickListener {
    public final NewsletterFragment owner;

    public NewsletterToneListener(NewsletterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes owner.toneOptions, the list NewsletterFragment hands to the tone
        // adapter.
        owner.tone = (owner.toneOptions.get(position).name);
        // The dropdown text is set first, so it still reads "Other" after tone is cleared below.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.tone, owner.toneInput, false);
        // An "other" pick in any letter case leaves tone empty and shows the free-text field,
        // which the owner must then read.
        if (owner.tone.toLowerCase().equals("other")) {
            owner.tone = "";
            owner.otherToneLayout.setVisibility(View.VISIBLE);
        } else {
            owner.otherToneLayout.setVisibility(View.GONE);
        }
        // Logged after the reset, so an "other" pick sends only event_app_select_tone_.
        Analytics.logEvent(0, "", "", TextHelper.appendAndBuild(owner.tone, TextHelper.newBuilder("event_app_select_tone_")));
    }
}
