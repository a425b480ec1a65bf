/*
 * Each tap writes the name at position in typeList to selectedType, shows it in acType, toggles
 * tilOtherType and logs one event.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

/**
 * Dropdown listener for AiEssayFragment that stores the picked type and shows or hides the free-text
 * field for "other".
 */
public class AiEssayTypeItemClickListener implements AdapterView.OnItemClickListener {
    public final AiEssayFragment owner;

    public AiEssayTypeItemClickListener(AiEssayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must line up with typeList, and the name must be non-null for the toLowerCase
        // below.
        owner.selectedType = owner.typeList.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.selectedType, owner.acType, false);

        // Any case of "other" blanks selectedType while acType still shows the label, so the two
        // then disagree. The event that follows is logged with an empty suffix.
        if (owner.selectedType.toLowerCase().equals("other")) {
            owner.selectedType = "";
            owner.tilOtherType.setVisibility(View.VISIBLE);
        } else {
            owner.tilOtherType.setVisibility(View.GONE);
        }
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.selectedType,
                TextHelper.newBuilder("event_app_select_type_")));
    }
}
