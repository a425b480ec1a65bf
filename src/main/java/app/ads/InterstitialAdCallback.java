/*
 * Handles one shown interstitial. The listener is an InterstitialArgs that carries the activity,
 * an optional intent, forResult and finishActivity. On dismissal the next ad is preloaded, the
 * show time is stamped, and the app then starts the intent, sets a result, or finishes the
 * activity as those fields say. A failure to show is forwarded to the args.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;

import analytics.Analytics;
import mobileads.AdShowError;
import mobileads.FullScreenContentCallback;
import util.AppUtils.InterstitialArgs;

public class InterstitialAdCallback extends FullScreenContentCallback {

    /**
     * Stored as InterstitialListener, but each use casts it to InterstitialArgs.
     */
    public final InterstitialAdManager.InterstitialListener callback;

    /**
     * The manager argument is not kept; the InterstitialAdManager singleton is used instead.
     */
    public InterstitialAdCallback(
            InterstitialAdManager ignoredManager, InterstitialAdManager.InterstitialListener listener) {
        this.callback = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Analytics.getInstance().logEvent("event_ad_interstitial_dismissed", null);
        InterstitialArgs args = (InterstitialArgs) callback;
        // Preload the next interstitial, then continue where the ad interrupted
        InterstitialAdManager.getInstance().loadInterstitial(args.activity);
        // Stamped on dismissal, not when the ad appears.
        InterstitialAdManager.getInstance().lastShownTime = System.currentTimeMillis();
        Intent intent = args.intent;
        boolean forResult = args.forResult;
        // With an intent, it starts with request code 1001 when forResult is set, or otherwise as
        // a new task that clears the top. With no intent but forResult set, RESULT_OK is returned
        // with null data.
        if (intent != null) {
            if (forResult) {
                args.activity.startActivityForResult(intent, 1001);
            } else {
                // The flags go on args.intent itself, since intent refers to that same object.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                args.activity.startActivity(args.intent);
            }
        } else if (forResult) {
            args.activity.setResult(Activity.RESULT_OK, intent);
        }
        // Finishing comes after any result is set, so that result is what the finishing activity
        // returns.
        if (args.finishActivity) {
            args.activity.finish();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Analytics.getInstance().logEvent("event_ad_interstitial_show_success", null);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdShowError adError) {
        Analytics.getInstance().logEvent("event_ad_interstitial_show_failed", null);
        ((InterstitialArgs) callback).onAdShowFailed(adError);
    }


    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdClicked() {
        Analytics.getInstance().logEvent("event_ad_interstitial_clicked", null);
    }

}
