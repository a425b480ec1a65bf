/*
 * Runs SplashActivity's launch sequence under Robolectric. splash() builds the splash screen and
 * idles the looper. follow() takes the next screen the splash started for a result, checks its
 * class and request code, runs it until it finishes with RESULT_OK, and feeds that result back so
 * the splash moves on to its next step. storeStatus() writes the onboarding flag and a premium
 * status before a launch. The request code seen at each step shows which branch the splash took.
 */
package com.lib.chat.gpt.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ads.activity.admob.AppOpenAdActivity;
import com.app.academic.writer.R;
import com.billing.activity.SubscriptionActivity;
import com.billing.activity.SyncPlansActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.ads.AdsTest;
import app.ads.AppOpenAdManager;
import app.util.AppHelper;
import appopen.AppOpenAd;
import premium.PremiumStatus;
import prefs.PrefsHelper;

/** The launcher's flow: splash, consent and ads, remote config, then the routing by request code. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @After
    public void resetAds() {
        // Ad state such as the static failingLoads outlives a test, so it is reset after each one
        // to keep the tests independent.
        new AdsTest().resetAds();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return splash;
    }

    /** Runs the screen the activity started for a result, hands its result back and returns its intent. */
    static ShadowActivity.IntentForResult follow(Activity from, Class<? extends Activity> expected, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        Activity screen = Robolectric.buildActivity(expected, started.intent).setup().get();
        idle();
        // The started screen must finish itself during setup; a screen that waits for input fails
        // here.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Hands the screen's own result intent back to the caller, as the system does when a
        // screen started for a result finishes.
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        idle();
        return started;
    }

    static void storeStatus(boolean premium) {
        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
        // Marks onboarding as already shown, so the launch counts as a returning one and does not
        // open onboarding.
        prefs.editor.putBoolean("is_on_boarding_shown", true).commit();
        // The status is stored as JSON, with isPremium written as true or false.
        prefs.savePremiumStatus("{\"userId\":1,\"isPremium\":" + premium + "}");
    }

    private static boolean logged(String event) {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.contains(event);
    }

    @Test
    public void firstLaunchFetchesPlansShowsTheAppOpenAdThenOnboarding() throws Exception {
        SplashActivity splash = splash();
        assertEquals("Version :- 1.0", ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.txtSplashText).getVisibility());
        assertTrue(logged("event_ad_sdk_initialize_completed"));
        assertTrue(logged("event_app_splash_fetched"));
        // the bundled config is the remote default, and stored
        PrefsHelper prefs = new PrefsHelper(splash);
        assertEquals(AppHelper.readJsonFromAssets(splash, "common"), prefs.getConfig());
        // a first start stores a free status
        assertTrue(!AppHelper.fromJson(prefs.getPremiumStatus(), PremiumStatus.class).isPremium);

        // A first launch syncs plans with code 1001, shows the ad with code 1007, then starts
        // onboarding and finishes.
        follow(splash, SyncPlansActivity.class, 1001);
        follow(splash, AppOpenAdActivity.class, 1007);
        assertTrue(logged("event_ad_app_open_show_success"));
        assertEquals(OnBoardingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUsersAreRoutedByTheirStoredStatus() {
        storeStatus(true);
        SplashActivity premium = splash();
        // A premium user syncs plans with code 1004 and goes straight to the dashboard, with no ad
        // step.
        follow(premium, SyncPlansActivity.class, 1004);
        assertEquals(DashboardActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
        assertTrue(premium.isFinishing());

        storeStatus(false);
        SplashActivity free = splash();
        // A free user syncs plans with code 1002 and sees the ad with code 1003. The paywall then
        // opens with openDashboard set.
        follow(free, SyncPlansActivity.class, 1002);
        follow(free, AppOpenAdActivity.class, 1003);
        Intent paywall = shadowOf(free).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), paywall.getComponent().getClassName());
        assertTrue(paywall.getBooleanExtra("openDashboard", false));
        assertTrue(free.isFinishing());
    }

    @Test
    public void anAppOpenLoadThatFailsTwiceStillGoesOnOnce() {
        AppOpenAd.failingLoads = 2;
        SplashActivity splash = splash();
        // With two failed loads, attemptCount reads 2 and the launch still proceeds to the plan
        // sync.
        assertEquals(2, splash.attemptCount);
        follow(splash, SyncPlansActivity.class, 1001);
        // no ad held: the ad step answers OK at once
        follow(splash, AppOpenAdActivity.class, 1007);
        assertEquals(OnBoardingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // a later load does not route the launch again
        shadowOf(splash).clearNextStartedActivities();
        // Loading again after routing must start nothing, so the launch is routed only once.
        AppOpenAdManager.getInstance().loadAd(splash);
        idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
    }
}
