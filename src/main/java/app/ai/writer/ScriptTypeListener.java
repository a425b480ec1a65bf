/*
 * Feeds a script type pick into ScriptFragment. The tapped item's name goes into the fragment's
 * type field and the type dropdown. An other pick clears it and opens otherTypeLayout for a custom
 * value. The resulting type is logged as the suffix of a selection event. No state is kept here
 * beyond the fragment reference.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import analytics.Analytics;
import text.TextHelper;

public class ScriptTypeListener implements AdapterView.OnItemClickListener {
    public final ScriptFragment typeFragment;

    public ScriptTypeListener(ScriptFragment typeFragment) {
        this.typeFragment = typeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes types, so that list must follow the dropdown's item order.
        typeFragment.type = typeFragment.types.get(position).name;
        TextHelper.setDropdownText(TextHelper.newBuilder(""), typeFragment.type, typeFragment.typeDropdown, false);
        // Case-insensitive. The dropdown keeps showing Other while type is cleared and the field
        // for a custom value is shown.
        if (typeFragment.type.toLowerCase().equals("other")) {
            typeFragment.type = "";
            typeFragment.otherTypeLayout.setVisibility(View.VISIBLE);
        } else {
            typeFragment.otherTypeLayout.setVisibility(View.GONE);
        }
        // For Other only the bare prefix is logged, because type is already empty.
        Analytics.logEvent(0L,"", "", TextHelper.appendAndBuild(typeFragment.type,TextHelper.newBuilder("event_app_select_type_")));

    }
}
