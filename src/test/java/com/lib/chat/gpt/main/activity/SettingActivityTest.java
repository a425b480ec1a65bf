/*
 * Opens SettingActivity from a real dashboard's setting button and builds it from the intent that
 * button started. It then checks that each row starts the expected intent and that back finishes
 * the screen. The application's started-activity queue is emptied once the settings screen is up,
 * so each click's intent is the next one read.
 */
package com.lib.chat.gpt.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import com.app.academic.writer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen as the dashboard's setting button opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void rowsFireTheirIntentsAndBackLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.settingButton.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // Dashboard setup can queue other screens ahead of the settings one, so the loop skips
        // intents until it reaches SettingActivity.
        while (!SettingActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(app).getNextStartedActivity();
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.setting), activity.toolbar.getTitle().toString());
        shadowOf(app).clearNextStartedActivities();

        activity.findViewById(R.id.llRateApp).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.llShareApp).performClick();
        // Share and contact go through a chooser, so the real intent is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        activity.findViewById(R.id.llContactUs).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{app.getString(R.string.support_mail_id)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is a fixed prefix followed by the app name.
        assertEquals("Regarding query :- " + app.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        activity.findViewById(R.id.llPrivacyPolicy).performClick();
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(app).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.llManageSub).performClick();
        // Manage subscription opens the store's subscriptions page for this package.
        assertEquals("https://play.google.com/store/account/subscriptions?package=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back finishes the screen once the looper has run.
        assertTrue(activity.isFinishing());
    }
}
