/*
 * Handles a pick in the tone dropdown of a WeddingHashtagFragment: it writes the chosen name into
 * the fragment's tone field and the dropdown text. Picking "other" clears tone and shows the
 * free-text tone field that onClick reads later; any other pick hides it again.
 */
package ui.aichat;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Listener for handling tone item clicks.
 */
public class ToneItemClickListener implements AdapterView.OnItemClickListener {
    public final WeddingHashtagFragment fragment;

    public ToneItemClickListener(WeddingHashtagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.tone = fragment.toneItems.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.tone, fragment.toneSelect, false);

        // The check ignores case, so "Other" also matches. Because tone is cleared first, the
        // event name is then built from an empty tone.
        if (fragment.tone.toLowerCase().equals("other")) {
            fragment.tone = "";
            fragment.otherToneLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.otherToneLayout.setVisibility(View.GONE);
        }

        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(fragment.tone,
                TextHelper.newBuilder("event_app_select_tone_")));
    }
}
