/*
 * Sets up process-wide services once when the app starts: Firebase Analytics, AppMetrica, the
 * saved premium status, billing, Audience Network ads and activity tracking. Every step runs in
 * onCreate on the main thread before any activity is created, so the singletons it fills are ready
 * when screens read them.
 */
package com.lib.chat.gpt.main;

import android.app.Application;
import android.util.Log;

import analytics.Analytics;

import core.Initializer;

import com.app.academic.writer.R;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BuildConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import lifecycle.ActivityTracker;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import premium.PremiumManager;
import app.util.AppHelper;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        Analytics.getInstance().firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // If AppMetrica setup throws, the error is logged and skipped so the rest of startup still
        // runs.
        try {
            YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getResources().getString(R.string.app_metrica_key))
                    .withLogs()
                    .withCrashReporting(true)
                    .withAppOpenTrackingEnabled(true)
                    .withStatisticsSending(true)
                    .build();
            YandexMetrica.activate(this, config);
            YandexMetrica.enableActivityAutoTracking(this);

        }catch (Exception e){
            Log.d(Analytics.TAG, "init app metrica: " + e.getLocalizedMessage());
        }

        // Restore the saved premium status into the shared manager
        PremiumManager premiumManager = PremiumManager.getInstance();
        // prefs must be set before getSavedStatus() is read from it on the next line; the decoded
        // JSON then becomes the shared status.
        premiumManager.prefs = new PrefsHelper(this);
        premiumManager.status = (PremiumStatus) AppHelper.fromJson(premiumManager.prefs.getSavedStatus(), PremiumStatus.class);
        // Billing connects and loads the plans sold, for the plans fetch screen and the paywall.
        billing.BillingHelper.getInstance().startConnection(this);
        // Initialize the Audience Network SDK
        Analytics.getInstance().logEvent("event_ad_sdk_initialize_start", null);
        AudienceNetworkAds.initialize(this);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        // This DEBUG flag comes from com.facebook.ads.BuildConfig, as imported, not from the app's
        // own build config.
        if (BuildConfig.DEBUG) {
            AdSettings.setTestMode(true);
        }
        AdSettings.addTestDevice("6049ae25-f636-489b-8d71-824813ecb496");
        // Reading INSTANCE makes the JVM load and initialize ActivityTracker before its callbacks
        // are registered below.
        ActivityTracker tracker = ActivityTracker.INSTANCE;
        Initializer.init(this, "application");

        registerActivityLifecycleCallbacks(ActivityTracker.callbacks);
    }
}
