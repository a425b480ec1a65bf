/*
 * Shows the predefined templates from the tab_predefine_templates string array as a vertical list.
 * Tapping one opens AICreateActivity with its title and numeric id. The list and its adapter are
 * rebuilt each time onCreateView runs.
 */
package app.ai.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AICreateActivity;

import java.util.ArrayList;

import adapters.TemplateAdapter;
import homeitems.TemplateItem;

public class TemplateFragment extends BaseFragment {
    public ArrayList<TemplateItem> templates;
    public TemplateAdapter templateAdapter;
    public TemplateItem templateItem;
    public RecyclerView templateList;
    public LinearLayoutManager templateLayoutManager;
    public View rootView;

    public TemplateAdapter.Listener templateListener = new TemplateAdapter.Listener() {
        @Override
        public void onTemplateClicked(TemplateItem template) {
            // A template opens the create screen with its title as the topic.
            Intent intent = new Intent(getActivity(), AICreateActivity.class);
            intent.putExtra("topic", template.title);
            intent.putExtra("templateId", template.id);
            startActivity(intent);
        }
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_email_template, container, false);

        final Context context = getActivity();
        final SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefsEditor = prefs.edit();

        templateList = rootView.findViewById(R.id.rvEmailTemplates);
        templateLayoutManager = new LinearLayoutManager(getActivity());
        templateList.setLayoutManager(templateLayoutManager);
        String[] templateNames = getResources().getStringArray(R.array.tab_predefine_templates);
        templates = new ArrayList<>();

        for (int i = 0; i < templateNames.length; i++) {
            templateItem = new TemplateItem();
            // Ids are array positions plus one, so the third name gets id 3. The click listener
            // sends this value as "templateId".
            templateItem.id = i + 1;
            templateItem.title = templateNames[i];
            templates.add(templateItem);
        }

        // When the array is empty no adapter is attached and the list stays blank.
        if (templates != null && templates.size() > 0) {
            // A freshly inflated list has no adapter, so the first branch runs here.
            if (templateList.getAdapter() == null) {
                templateAdapter = new TemplateAdapter(getActivity(), templates, templateListener);
                templateList.setAdapter(templateAdapter);
            } else {
                templateList.invalidate();
                templateAdapter.notifyDataSetChanged();
            }
        }

        return rootView;
    }
}
