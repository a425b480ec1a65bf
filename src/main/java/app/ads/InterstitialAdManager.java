/*
 * Holds at most one loaded interstitial. loadInterstitial drops any held ad and asks for a new
 * one; the anonymous callback stores the ad on success or leaves the field null on failure. showAd
 * takes the ad out before showing it, so each ad is shown only once. InterstitialAdCallback
 * reloads after dismissal and writes lastShownTime.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.app.academic.writer.R;

import java.util.HashMap;

import analytics.Analytics;
import interstitial.InterstitialAd;
import interstitial.InterstitialAdLoadCallback;
import mobileads.AdRequest;
import mobileads.LoadAdError;
import prefs.PrefsHelper;
import premium.PremiumStatus;
import util.AppUtils.InterstitialArgs;

public class InterstitialAdManager {

    public static String TAG = "b";
    public static InterstitialAdManager instance;
    public PrefsHelper appConfig;
    public PremiumStatus adPreferences;

    public InterstitialAd interstitialAd = null;
    /**
     * Written by InterstitialAdCallback on dismissal; nothing in this class reads it.
     */
    public long lastShownTime = 0;

    public interface InterstitialListener {
    }

    public void loadInterstitial(Activity activity) {

        Analytics.getInstance().logEvent("event_ad_interstitial_load_start", null);
        // Dropping the old ad first means showAd returns false until this request succeeds.
        if (interstitialAd != null) {
            interstitialAd = null;
        }

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = new AdRequest(adRequestBuilder);
        // The activity must not be null: it supplies both the ad unit id and the load context.
        InterstitialAd.load(activity, activity.getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitial) {
                Analytics.getInstance().logEvent("event_ad_interstitial_load_success", null);
                interstitialAd = interstitial;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                HashMap<String, String> map = new HashMap<>();
                map.put("error", loadAdError.message);
                Analytics.getInstance().logEvent("event_ad_interstitial_load_failed", map);
                // A failed load leaves nothing held, and there is no retry here; the next call to
                // loadInterstitial tries again.
                interstitialAd = null;
            }
        });
    }

    /**
     * Created on the first call and shared afterward.
     */
    public static InterstitialAdManager getInstance() {
        Log.d(TAG, "getInstance");
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Shows the held interstitial, going on as the args say once it is dismissed. False when none is
     * held.
     */
    public boolean showAd(InterstitialArgs args) {
        if (interstitialAd == null) {
            return false;
        }
        InterstitialAd ad = interstitialAd;
        // Cleared before show, so a second call during this ad returns false.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new InterstitialAdCallback(this, args));
        ad.show(args.activity);
        return true;
    }
}
