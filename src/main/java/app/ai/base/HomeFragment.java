/*
 * Builds the home screen: a grid of header cards filled from parallel resource arrays, a two-entry
 * tab row, and a child container holding either the template list or the history. Selecting a tab
 * updates every tab's selected flag, refreshes the tab adapter and replaces the child fragment.
 * Header taps and the floating button open creation screens; the button goes to chat only when
 * BaseFragment's assistant load has finished. showHistory, set through the two-argument
 * constructor, picks the starting tab and child.
 */
package app.ai.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.academic.writer.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lib.chat.gpt.main.activity.AICreateActivity;
import com.lib.chat.gpt.main.activity.aiGirlFriend.AIGFChatActivity;

import java.util.ArrayList;

import adapters.HeaderAdapter;
import adapters.TabAdapter;
import analytics.Analytics;
import premium.PremiumStatus;
import homeitems.HeaderItem;
import homeitems.TabItem;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One entry per title in home_header_item_titles; the icon, colour and type arrays are then
     * written into these entries by position.
     */
    public ArrayList<HeaderItem> headers;
    public HeaderAdapter headerAdapter;
    public ArrayList<TabItem> tabs;
    public TabItem currentTab;
    public TabAdapter tabAdapter;
    public FloatingActionButton createFab;
    public GridLayoutManager headerLayoutManager;
    public LinearLayoutManager tabLayoutManager;
    public RecyclerView headerList;
    public View rootView;
    public HeaderAdapter.Listener headerListener = new HeaderAdapter.Listener() {
        @Override
        public void onHeaderClicked(HeaderItem header) {
            // A header opens the create screen with its type.
            Intent intent = new Intent(getActivity(), AICreateActivity.class);
            intent.putExtra("type", header.type);
            startActivity(intent);
        }
    };
    /**
     * False opens on the template tab (index 0); true opens on history (index 1).
     */
    public boolean showHistory = false;
    public RecyclerView tabList;

    public HomeFragment() {
    }

    /**
     * Only showHistory is kept from the arguments.
     */
    public HomeFragment(PremiumStatus emailTemplatesInfo, boolean showHistory) {
        this.showHistory = showHistory;
    }

    public TabAdapter.Listener tabListener = new TabAdapter.Listener() {
        @Override
        public void onTabSelected(int position) {
            // The tapped tab becomes the only selected one; the second tab is the history.
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).selected = i == position;
            }
            setupTabs();
            // Position 1 gives history and any other position gives templates. A new child
            // instance is created on every tap, even for the tab already showing.
            showFragment(position == 1 ? new EmailHistoryFragment() : new TemplateFragment());
        }
    };

    public final void setupTabs() {
        if (tabs != null && tabs.size() > 0) {
            // The first call from onCreateView attaches the adapter. Later calls from tab taps
            // reuse it, because the same tabs list is changed in place before
            // notifyDataSetChanged.
            if (tabList.getAdapter() == null) {
                tabAdapter = new TabAdapter(getActivity(), tabs, tabListener);
                tabList.setAdapter(tabAdapter);
            } else {
                tabList.invalidate();
                tabAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void showFragment(Fragment fragment) {
        // A null fragment is ignored and the container keeps its current child.
        if (fragment != null) {
            // Each replacement is pushed on the back stack, so Back returns to the previously
            // shown fragment. The entry is named by the fragment's toString.
            // fragment "open" transition
            getChildFragmentManager().beginTransaction().replace(R.id.fmContainerHome, fragment)
                    .addToBackStack(fragment.toString()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_home, container, false);

        final Context context = getActivity();
        final SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefsEditor = prefs.edit();

        Analytics.logEvent(0L, "", "", "event_app_home_shown");

        headerList = rootView.findViewById(R.id.rvHeaders);
        tabList = rootView.findViewById(R.id.rvTabs);
        createFab = rootView.findViewById(R.id.fabCreateAI);
        createFab.setOnClickListener(this);
        // Uses one column when the lowercased app name contains "description", "message" or
        // "dream", for example "Dream Writer", and two columns otherwise.
        if (getResources().getString(R.string.app_name).toLowerCase().contains("description") || getResources().getString(R.string.app_name).toLowerCase().contains("message") || getResources().getString(R.string.app_name).toLowerCase().contains("dream")) {
            headerLayoutManager = new GridLayoutManager(getActivity(), 1);
        } else {
            headerLayoutManager = new GridLayoutManager(getActivity(), 2);
        }
        headerList.setLayoutManager(headerLayoutManager);
        String[] headerTitles = getResources().getStringArray(R.array.home_header_item_titles);
        headers = new ArrayList<>();
        for (int i = 0; i < headerTitles.length; i++) {
            final HeaderItem header = new HeaderItem();
            header.title = headerTitles[i];
            headers.add(header);
        }
        // The following arrays are indexed into headers, so each must be no longer than the titles
        // array or headers.get throws IndexOutOfBoundsException. A shorter array leaves the
        // remaining headers with default values.
        String[] headerIcons = getResources().getStringArray(R.array.home_header_item_icons);
        for (int i = 0; i < headerIcons.length; i++) {
            String resName = headerIcons[i];
            // getIdentifier returns 0 when no mipmap of that name exists in this package.
            int id = getResources().getIdentifier(resName, "mipmap", getActivity().getPackageName());
            headers.get(i).image = id;
        }
        String[] headerBgColors = getResources().getStringArray(R.array.home_header_item_bg_color);
        for (int i = 0; i < headerBgColors.length; i++) {
            headers.get(i).bgColor = headerBgColors[i];
        }
        String[] headersTextColors = getResources().getStringArray(R.array.home_header_item_text_color);
        for (int i = 0; i < headersTextColors.length; i++) {
            headers.get(i).textColor = headersTextColors[i];
        }
        int[] headerTypes = getResources().getIntArray(R.array.home_header_item_types);
        for (int i = 0; i < headerTypes.length; i++) {
            headers.get(i).type = headerTypes[i];
        }

        // headers was just built, so it is empty only when the titles array is. A freshly inflated
        // list has no adapter, so the first branch runs.
        if (headers != null && headers.size() > 0) {
            if (headerList.getAdapter() == null) {
                headerAdapter = new HeaderAdapter(getActivity(), headers, headerListener);
                headerList.setAdapter(headerAdapter);
            } else {
                headerList.invalidate();
                headerAdapter.notifyDataSetChanged();
            }
        }

        tabLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        tabList.setLayoutManager(tabLayoutManager);
        tabs = new ArrayList<>();
        currentTab = new TabItem();
        // Exactly one of the two tabs starts selected, and the other tab holds the opposite flag.
        currentTab.selected = !showHistory;
        currentTab.name = getActivity().getString(R.string.tab_title);
        tabs.add(currentTab);
        currentTab = new TabItem();
        currentTab.selected = showHistory;
        currentTab.name = getActivity().getString(R.string.label_history);
        tabs.add(currentTab);
        setupTabs();
        // The first child matches the selected tab, so the tab row and the content agree from the
        // start.
        showFragment(showHistory ? new EmailHistoryFragment() : new TemplateFragment());

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fabCreateAI) {
            // The event is logged on every tap, whichever screen then opens.
            Analytics.logEvent(0L, "", "", "event_app_home_fab_create_ai_email_pressed");
            Intent intent;
            // The chat screen needs both an app name containing "Girl" (case-sensitive) and chatAssistant
            // already loaded. Otherwise AICreateActivity opens.
            if (getResources().getString(R.string.app_name).contains("Girl") && chatAssistant != null) {
                intent = new Intent(getActivity(), AIGFChatActivity.class);
            }else{
                intent = new Intent(getActivity(), AICreateActivity.class);
            }
            startActivity(intent);
        }
    }
}
