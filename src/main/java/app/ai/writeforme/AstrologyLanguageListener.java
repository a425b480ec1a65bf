/*
 * Each tap on the language dropdown updates the owning fragment in order: its language field, the
 * dropdown's text, and whether otherLanguageLayout shows. It then logs one event. The listener
 * writes the fragment's fields directly, so those views and languageItems must exist before the
 * first tap.
 */
package app.ai.writeforme;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Keeps AstrologyWriteFragment.language in step with the dropdown. It shows the free-text field only
 * for the "Other" entry.
 */
public class AstrologyLanguageListener implements AdapterView.OnItemClickListener {
    public final AstrologyWriteFragment owner;

    public AstrologyLanguageListener(AstrologyWriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes languageItems directly, which holds only while the dropdown lists those
        // items in the same order. A null name throws at the toLowerCase below.
        this.owner.language = this.owner.languageItems.get(position).name;
        // The dropdown shows the picked label, "Other" included, even when language is cleared
        // below.
        TextHelper.setDropdownText(TextHelper.newBuilder(""),
                this.owner.language, this.owner.languageDropdown, false);

        // The lowercased comparison matches "Other" in any case. Clearing language forces onClick
        // to take the typed language instead.
        if (this.owner.language.toLowerCase().equals("other")) {
            this.owner.language = "";
            this.owner.otherLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            this.owner.otherLanguageLayout.setVisibility(View.GONE);
        }
        // The event name is built from language after the reset above, so choosing "Other" logs an
        // empty language.
        StringBuilder builder = TextHelper.newBuilder("event_app_select_language_");
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(this.owner.language, builder));
    }
}
