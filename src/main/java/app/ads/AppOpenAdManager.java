/*
 * Loads, holds and shows one app-open ad. It tracks whether a load is running, whether an ad is on
 * screen, and when the held ad arrived. Both load methods report to the shared loadCallback.
 * loadAdForSplash also stores the splash, so the callback can move the splash on when the load
 * ends and retry once after a failure. showAd gives the held ad an AppOpenFullScreenCallback,
 * which clears the ad and starts the next load when it ends. All of this state lives in public
 * fields of one lazily created instance.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.SplashActivity;
import com.lib.chat.gpt.main.activity.SplashActivity.SplashCallback;

import java.util.Date;
import java.util.HashMap;

import analytics.Analytics;
import appopen.AppOpenAd;
import mobileads.AdRequest;
import mobileads.LoadAdError;
import prefs.PrefsHelper;
import premium.PremiumStatus;

public class AppOpenAdManager {

    public AppOpenAd appOpenAd = null;
    public boolean isLoading = false;
    public boolean isShowing = false;
    /** When the held ad was loaded (ms). */
    public long loadTime = 0L;
    /**
     * The shared loadCallback casts this to SplashCallback and uses its activity on both outcomes;
     * while it is null, a completed load goes on to no splash.
     */
    public SplashNavigator splashNavigator;
    public static AppOpenAdManager instance;
    public PrefsHelper appConfig;
    public PremiumStatus adPreferences;

    /**
     * The tag comes from InterstitialAdManager's class name, so log lines written with TAG carry
     * that name.
     */
    public static String TAG = InterstitialAdManager.class.getSimpleName();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppOpenAdManager getInstance() {
        Log.d(TAG, "getInstance");
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    /**
     * Declares no methods; AppOpenFullScreenCallback casts whatever listener is passed to
     * AdFlowCallback.
     */
    public interface AppOpenListener {
    }

    /**
     * One callback object serves every load started by loadAd and loadAdForSplash, and both
     * outcomes clear isLoading.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback =
            new AppOpenAd.AppOpenAdLoadCallback() {

                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    appOpenAd = ad;
                    isLoading = false;
                    // isAdAvailable measures the held ad's age from this timestamp.
                    loadTime = (new Date()).getTime();
                    Log.d("AdmobAppOpenAdHelper", "onAdLoaded.");
                    Analytics.getInstance().logEvent("event_ad_app_open_load_success", null);
                    // Only a load for the splash continues it; a later load leaves the launch alone.
                    if (splashNavigator == null) return;
                    SplashCallback callback = (SplashCallback) splashNavigator;
                    // Logged only for loads that have a splash stored, on top of the generic
                    // success event above.
                    Analytics.logEvent(0L, "", "", "event_app_splash_app_open_loaded");
                    SplashActivity activity = callback.activity;
                    activity.onAppOpenAdComplete();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    isLoading = false;
                    Log.d("AdmobAppOpenAdHelper",
                            "onAdFailedToLoad: " + loadAdError.message);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("error", loadAdError.message);
                    Analytics.getInstance().logEvent("event_ad_app_open_load_failed", map);
                    if (splashNavigator == null) return;
                    SplashCallback callback = (SplashCallback) splashNavigator;
                    // The splash-specific failure event carries the load error message in its
                    // third argument.
                    Analytics.logEvent(0L, "", loadAdError.message, "event_app_splash_app_open_failed");
                    SplashActivity activity = callback.activity;
                    // Retry once for the splash screen, then give up
                    if (++activity.attemptCount == 1) {
                        AppOpenAdManager manager = AppOpenAdManager.getInstance();
                        SplashActivity splashActivity = callback.activity;
                        manager.loadAdForSplash(splashActivity.activity, splashActivity.splashCallback);
                    } else {
                        activity.onAppOpenAdComplete();
                    }
                }
            };

    /**
     * Returns true only when an ad is held and more time than the configured interval has passed
     * since it loaded. For example, if the resource were 4, the threshold would be 4 × 1000 = 4000
     * ms: an ad loaded 3000 ms ago gives false, and one loaded 6000 ms ago gives true. With a null
     * context the threshold is a fixed 5000 ms.
     */
    public boolean isAdAvailable(Context context) {
        if (appOpenAd != null) {
            long elapsed = System.currentTimeMillis() - loadTime;
            return context != null
                    ? elapsed > context.getResources().getInteger(R.integer.appopen_interval) * 1000
                    : elapsed > 5000L;
        }
        return false;
    }


    public void loadAd(Context context) {
        // A held ad that is not yet past the interval does not block the load; when the new ad
        // arrives, onAdLoaded replaces it.
        if (isLoading || isAdAvailable(context)) {
            Analytics.getInstance().logEvent("event_ad_app_open_already_loading", null);
            return;
        }
        Analytics.getInstance().logEvent("event_ad_app_open_load_start", null);
        isLoading = true;


        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();


        AdRequest request = new AdRequest(adRequestBuilder);
        // The context must not be null here, because the ad unit id is read from its resources.
        AppOpenAd.load(context, context.getResources().getString(R.string.app_open_ad_unit_id), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }

    /**
     * Works like loadAd, but the splash is always told to go on: at once when no load is started,
     * or from loadCallback when one is.
     */
    public void loadAdForSplash(Context context,SplashNavigator splash){
        if (isLoading || isAdAvailable(context)) {
            Analytics.getInstance().logEvent("event_ad_app_open_already_loading", null);
            // No load of its own to wait for: the splash goes on at once.
            ((SplashCallback) splash).activity.onAppOpenAdComplete();
            return;
        }
        Analytics.getInstance().logEvent("event_ad_app_open_load_start", null);
        isLoading = true;
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();


        AdRequest request = new AdRequest(adRequestBuilder);
        // The splash is stored only when a load actually starts. Nothing in this class sets it
        // back to null.
        splashNavigator = splash;
        AppOpenAd.load(context, context.getResources().getString(R.string.app_open_ad_unit_id), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }

    /**
     * Shows the held ad over the activity; the listener (an AdFlowCallback) is told when it has
     * ended. False when no ad is held or one is showing.
     */
    public boolean showAd(Activity activity, AppOpenListener listener) {
        // The ad's age is not checked here; any held ad is shown.
        if (isShowing || appOpenAd == null) {
            return false;
        }
        // The flag is set before showing, so a second call returns false until the full-screen
        // callback clears it.
        isShowing = true;
        appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this, listener, activity));
        appOpenAd.show(activity);
        return true;
    }
}
