/*
 * A process-wide singleton sends each event to two backends: the same key-value pairs become a
 * Bundle for Firebase and a map for AppMetrica. The static logEvent builds those pairs from a
 * count, message and error and goes through getInstance, so callers never hold the instance.
 * launchActivity hands navigation to InterstitialAdManager and proceeds at once when no ad is
 * shown.
 */
package analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

import app.ads.InterstitialAdManager;
import util.AppUtils.InterstitialArgs;

/**
 * The app's event log: each event goes to Firebase Analytics and AppMetrica. It also holds the
 * "show an ad, then start this intent" helper the screens call, launchActivity.
 */
public class Analytics {
    public static final String TAG = "Analytics";
    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static Analytics instance;

    /**
     * Set from outside after creation. While it is null, events reach AppMetrica only.
     */
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /** Logs the event with its parameters (may be null). */
    public void logEvent(String event, HashMap<String, String> params) {
        Bundle bundle = new Bundle();
        Map<String, Object> attributes = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
                attributes.put(entry.getKey(), entry.getValue());
            }
        }
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, bundle);
        }
        YandexMetrica.reportEvent(event, attributes);
    }

    /** Logs the event with a count, a message and an error; empty values are left out. */
    public static void logEvent(long count, String message, String error, String event) {
        HashMap<String, String> params = new HashMap<>();
        // Zero, null and empty values are dropped. So logEvent(0L, "", "", "e") sends event e with
        // no parameters, and a real count of zero is never recorded.
        if (count != 0) {
            params.put("count", String.valueOf(count));
        }
        if (message != null && !message.isEmpty()) {
            params.put("message", message);
        }
        if (error != null && !error.isEmpty()) {
            params.put("error", error);
        }
        getInstance().logEvent(event, params);
    }

    /**
     * Shows an interstitial when one applies, then starts the intent (for a result when forResult)
     * and finishes the activity when finishActivity is set.
     */
    public static void launchActivity(Activity activity, Intent intent, boolean forResult, boolean finishActivity) {
        InterstitialArgs args = new InterstitialArgs(activity, intent, forResult, finishActivity);
        // With an ad, InterstitialAdCallback goes on after its dismissal; without one, now.
        if (!InterstitialAdManager.getInstance().showAd(args)) {
            args.proceed();
        }
    }
}
