/*
 * Applies a structure choice from AiPoemFragment's dropdown. The tapped position selects an
 * OptionItem from structureItems, whose name is stored as the poem structure and echoed into
 * structureDropdown. An out-of-range position makes get throw, so that list must hold every row
 * the dropdown shows. The other test then sets otherStructureLayout's visibility, and the final
 * structure value is appended to a fixed prefix to name the logged event.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import model.OptionItem;
import text.TextHelper;

/**
 * Handles a pick in AiPoemFragment's structure dropdown and shows a free-text box when "other" is
 * chosen.
 */
public class PoemStructureListener implements AdapterView.OnItemClickListener {

    /**
     * Named parent, so the callback's AdapterView parameter is called parentspinner to keep it
     * from hiding this field.
     */
    public final AiPoemFragment parent;

    public PoemStructureListener(AiPoemFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parentspinner, View view, int position, long id) {
        OptionItem item = parent.structureItems.get(position);
        parent.structure = item.name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), parent.structure, parent.structureDropdown, false);
        // The match ignores case. Structure is cleared after the label is shown, so the free-text
        // box supplies the value. The analytics event below then receives an empty structure.
        if (parent.structure.toLowerCase().equals("other")) {
            parent.structure = "";
            parent.otherStructureLayout.setVisibility(View.VISIBLE);
        } else {
            parent.otherStructureLayout.setVisibility(View.GONE);
        }
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(parent.structure, TextHelper.newBuilder("event_app_select_structure_")));
    }
}
