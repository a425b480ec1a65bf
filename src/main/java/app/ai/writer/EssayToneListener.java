/*
 * Applies a tap in an AiEssayFragment's tone dropdown. The row's label becomes owner.selectedTone
 * and the acTone text, and an "other" row clears it and shows the tilOtherTone free-text field.
 */
package app.ai.writer;

import android.view.View;
import android.widget.AdapterView;

import text.TextHelper;
import analytics.Analytics;

public class EssayToneListener implements AdapterView.OnItemClickListener {
    /**
     * This is the only state. Every result is written into this fragment's fields.
     */
    private final AiEssayFragment owner;


    public EssayToneListener(AiEssayFragment ownerArg) {
        owner = ownerArg;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.toneList, so that list must back the tone dropdown in the same
        // order.
        owner.selectedTone = owner.toneList.get(position).name;
        // Set before the clearing step, so acTone keeps showing the tapped label even when
        // selectedTone becomes empty.
        TextHelper.setDropdownText(TextHelper.newBuilder(""), owner.selectedTone, owner.acTone, false);

        // Any casing of "other" clears tone, and validation fails until the free-text field
        // supplies it. The event is built from the cleared value.
        if (owner.selectedTone.toLowerCase().equals("other")) {
            owner.selectedTone = "";
            owner.tilOtherTone.setVisibility(View.VISIBLE);
        } else owner.tilOtherTone.setVisibility(View.GONE);
        Analytics.logEvent(0L, "", "", TextHelper.appendAndBuild(owner.selectedTone, TextHelper.newBuilder("event_app_select_tone_")));

    }
}
