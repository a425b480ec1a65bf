/*
 * Checks MyApplication startup under Robolectric. The application's onCreate has already run when
 * the test gets it, so the analytics, metrics and ads SDKs are set up. Calling onCreate again
 * reloads the premium status from the preferences into PremiumManager. An activity tracker
 * registered at startup then records the latest resumed activity.
 */
package com.lib.chat.gpt.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.ads.AudienceNetworkAds;
import com.yandex.metrica.YandexMetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.Analytics;
import lifecycle.ActivityTracker;
import premium.PremiumManager;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startRestoresThePremiumStatusAndStartsTheSdksAndTheTracker() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // These are set only because Robolectric ran the application's onCreate when it created
        // the application.
        assertNotNull(Analytics.getInstance().firebaseAnalytics);
        assertNotNull(YandexMetrica.config);
        assertTrue(AudienceNetworkAds.initialized);

        new PrefsHelper(app).savePremiumStatus("{\"userId\":7,\"isPremium\":true}");
        // Run again so that it reads the status just saved, a JSON object with isPremium true.
        app.onCreate();
        assertTrue(PremiumManager.getInstance().status.isPremium);

        Activity resumed = Robolectric.buildActivity(Activity.class).setup().get();
        // Resuming a plain activity is enough for the tracker to point at it.
        assertSame(resumed, ActivityTracker.INSTANCE.current);
    }
}
