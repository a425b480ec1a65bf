package com.lib.chat.gpt.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.app.academic.writer.R;

import app.ai.base.SettingsFragment;
import app.launch.AppLaunchFlowActivity;
import text.TextHelper;
import y0.b0_2;

/**
 * Settings screen that hosts SettingsFragment under its own toolbar.
 */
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
        V(toolbar);
        R().m(true);
        R().q(true);
        R().n(true);
        Fragment fragment = new SettingsFragment();
        b0_2 fragmentManager = M();
        y0.a_2 transaction = new y0.a_2(fragmentManager);
        transaction.f(R.id.fmContainerSetting, fragment);
        // The transaction is added to the back stack, named after the fragment's toString.
        transaction.c(fragment.toString());
        transaction.f = 4097;
        transaction.d();
    }

    @Override
    public void onBackPressed() {
        // Back goes through showAd instead of finishing directly.
        showAd(activity, null, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like back. Every item reports true, including unhandled
        // ones.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }
}
