package mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the show part that Google Mobile Ads' full-screen ads (AppOpenAd, InterstitialAd) share:
 * a show reports the ad shown and its impression at once, and its dismissal on the main thread next,
 * as a user closing the ad would. A test may set {@code failingShows} to make shows fail.
 */
public abstract class FullScreenAd {
    /** How many of the next shows fail (a test sets it). */
    public static int failingShows;

    public FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback shown = callback;
        // Google Mobile Ads still shows the ad with no callback set; this stub shows nothing.
        if (shown == null) {
            return;
        }
        if (failingShows > 0) {
            failingShows--;
            shown.onAdFailedToShowFullScreenContent(new AdShowError(3, "The ad could not be shown."));
            return;
        }
        shown.onAdShowedFullScreenContent();
        shown.onAdImpression();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shown.onAdDismissedFullScreenContent();
            }
        });
    }
}
