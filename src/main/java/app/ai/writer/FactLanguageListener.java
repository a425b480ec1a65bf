/*
 * Feeds each tap in a FactWriteFragment's language dropdown back into that fragment's public
 * fields, so the fragment reads its current language from language rather than from the widget.
 * Each tap overwrites the earlier one, and this listener shows the free-text field only for an
 * "other" pick.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import text.TextHelper;
import analytics.Analytics;

/**
 * Handles picks in the language dropdown of a FactWriteFragment. The chosen label is stored in
 * language and shown as the dropdown text.
 */
public class FactLanguageListener implements AdapterView.OnItemClickListener {
    public final FactWriteFragment fragment;

    public FactLanguageListener(FactWriteFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must index languageItems in the same order as the adapter, or a different label
        // than the one tapped is stored.
        fragment.language = fragment.languageItems.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.language, fragment.languageSelectAutoComplete, false);
        // A pick of "other", in any case, empties language and shows the free-text field. Any
        // other pick hides that field.
        if (fragment.language.toLowerCase().equals("other")) {
            fragment.language = "";
            fragment.otherLanguageInputLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.otherLanguageInputLayout.setVisibility(View.GONE);
        }
        StringBuilder builder = TextHelper.newBuilder("event_app_select_language_");
        // The event name ends with the resulting language, so "other" logs the bare prefix.
        Analytics.logEvent(0, "", "", TextHelper.appendAndBuild(fragment.language, builder));
    }
}
