/*
 * Handles clicks on the workout form's language list by copying the chosen item's name into the
 * fragment's language field. Choosing "other", in any letter case, clears that field and shows the
 * custom-language input. Any other choice hides the input. Each pick is then logged as an
 * analytics event.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class WorkoutLanguageSelectListener implements AdapterView.OnItemClickListener {
    public final AiWorkoutFragment fragment;

    public WorkoutLanguageSelectListener(AiWorkoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        fragment.language = fragment.languageItems.get(pos).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), fragment.language, fragment.languageDropdown, false);
        if(fragment.language.toLowerCase().equals("other")) {
            // Clearing the language means onClick takes the custom field's text instead. If that
            // field is left empty, the form stays invalid.
            fragment.language = "";
            fragment.otherLanguageLayout.setVisibility(View.VISIBLE);
        }
        else
            fragment.otherLanguageLayout.setVisibility(View.GONE);

        // The event name is built from the language after the branch above, so choosing "other"
        // logs it with an empty language.
        Analytics.logEvent(0L,
                "", "", TextHelper.appendAndBuild(fragment.language, TextHelper.newBuilder("event_app_select_language_")));
    }
}
