/*
 * Handles the end of one shown app-open ad. On dismissal or on a failure to show, it clears the
 * manager's held ad and showing flag, tells the listener the ad flow is done, and starts the next
 * load with the same activity. The shown event is only logged.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

import adflow.AdFlowCallback;
import analytics.Analytics;
import mobileads.AdShowError;
import mobileads.FullScreenContentCallback;

public class AppOpenFullScreenCallback extends FullScreenContentCallback {

    public final AppOpenAdManager manager;
    public final AppOpenAdManager.AppOpenListener listener;
    /**
     * Used as the context for the reload that follows the end of the ad.
     */
    public final Activity activity;

    public AppOpenFullScreenCallback(
            AppOpenAdManager manager,
            AppOpenAdManager.AppOpenListener listener,
            Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Set the reference to null so isAdAvailable() returns false.
        manager.appOpenAd = null;
        // Clearing this lets the manager's showAd accept the next ad.
        manager.isShowing = false;
        Log.d("AdmobAppOpenAdHelper", "onAdDismissedFullScreenContent.");
        Analytics.getInstance().logEvent("event_ad_app_open_show_dismissed", null);

       ((AdFlowCallback) listener).onAllCompletedOrFailed();

        // The listener must be an AdFlowCallback, because it is cast to one above. appOpenAd is
        // already null, so loadAd starts a fresh load unless one is already running.
        manager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdShowError adError) {
        // Set the reference to null so isAdAvailable() returns false.
        manager.appOpenAd = null;
        manager.isShowing = false;
        Log.d("AdmobAppOpenAdHelper",
                "onAdFailedToShowFullScreenContent: " + adError.message);
        HashMap<String, String> map = new HashMap<>();
        map.put("error", adError.message);
        Analytics.getInstance().logEvent("event_ad_app_open_show_failed", map);
       ((AdFlowCallback) listener).onAllCompletedOrFailed();

        // Same reload as after dismissal, so a failed show still leads to a new ad being fetched.
        manager.loadAd(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("AdmobAppOpenAdHelper", "onAdShowedFullScreenContent.");
        Analytics.getInstance().logEvent("event_ad_app_open_show_success", null);
    }
}
