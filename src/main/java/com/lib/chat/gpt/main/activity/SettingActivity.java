/*
 * Shows SettingsFragment under a toolbar titled with the setting string and an up arrow. Both the
 * system back press and the toolbar's home item go through showAd(activity, null, true) instead of
 * the default back handling.
 */
package com.lib.chat.gpt.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.academic.writer.R;

import app.ai.base.SettingsFragment;
import app.launch.AppLaunchFlowActivity;
import text.TextHelper;

public class SettingActivity extends AppLaunchFlowActivity {

    public Activity activity;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        activity = SettingActivity.this;
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(TextHelper.newBuilder("").append(getResources().getString(R.string.setting)).toString());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        Fragment fragment = new SettingsFragment();
        // The fragment is added to the back stack under its toString() name, with the open
        // transition.
        getSupportFragmentManager().beginTransaction().replace(R.id.fmContainerSetting, fragment)
                .addToBackStack(fragment.toString()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
    }

    @Override
    public void onBackPressed() {
        showAd(activity, null, true);
    }

    /**
     * Returns true for every item, so none is passed on to the superclass; only home does
     * anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }
}
