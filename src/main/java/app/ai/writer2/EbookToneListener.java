/*
 * Keeps AiEbookFragment's tone in step with its dropdown. Each pick sets the stored tone and the
 * shown text, opens the free-text box only for "Other" and logs an analytics event.
 */
package app.ai.writer2;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Handles tone item click events for Ebook fragment (AiEbookFragment).
 */
public class EbookToneListener implements AdapterView.OnItemClickListener {

    /**
     * The e-book form written into; fixed at construction.
     */
    public final AiEbookFragment fragment;

    public EbookToneListener(AiEbookFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Looks up the label by position in fragment.toneOptions, so the dropdown's adapter must list
     * those same items in the same order.
     */
    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

        fragment.tone = fragment.toneOptions.get(position).name;

        TextHelper.setDropdownText(
                TextHelper.newBuilder(""),
                fragment.tone,
                fragment.toneDropdown,
                false
        );

        // The case-insensitive match treats "Other", "other" and "OTHER" alike.
        if (fragment.tone.toLowerCase().equals("other")) {
            // Cleared only after the dropdown shows the label. onClick then reads otherToneInput,
            // and the analytics call below receives the empty tone.
            fragment.tone = "";
            fragment.otherToneLayout.setVisibility(View.VISIBLE);
        } else {
            // A named tone hides the box again, closing it after an earlier "Other".
            fragment.otherToneLayout.setVisibility(View.GONE);
        }

        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(fragment.tone, TextHelper.newBuilder("event_app_select_tone_")));
    }
}
