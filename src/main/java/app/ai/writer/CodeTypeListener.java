/*
 * Handles taps in an AiCodeFragment's type dropdown. The tapped row's label is copied into
 * selectedType and the dropdown text, an "Other" row switches to a free-text field, and every pick
 * is logged as an analytics event.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Keeps the code fragment's output type in step with its dropdown. Picking "Other" empties the
 * type and shows a free-text field.
 */
public class CodeTypeListener implements AdapterView.OnItemClickListener {
    public final AiCodeFragment owner;

    public CodeTypeListener(AiCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i is the tapped row and must index typeOptions in the same order as the adapter, or a
        // different label is stored.
        owner.selectedType = owner.typeOptions.get(i).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""),
                owner.selectedType, owner.typeSelect, false);

        // The match ignores case. An empty type fails the submit check until the user types a
        // value.
        if (owner.selectedType.toLowerCase().equals("other")) {
            owner.selectedType = "";
            owner.otherTypeLayout.setVisibility(View.VISIBLE);
        } else {
            // Any later pick that is not "Other" hides the free-text field again.
            owner.otherTypeLayout.setVisibility(View.GONE);
        }

        // This reads the value after it is cleared, so choosing "Other" logs only the bare prefix.
        Analytics.logEvent(0L, "",
                "",
                TextHelper.appendAndBuild(owner.selectedType, TextHelper.newBuilder("event_app_select_type_")));
    }
}
