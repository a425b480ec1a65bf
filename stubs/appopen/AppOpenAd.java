package appopen;

import android.content.Context;

import mobileads.AdRequest;
import mobileads.FullScreenAd;
import mobileads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' AppOpenAd (an ad service, not rebuilt here): a load succeeds at
 * once with an ad for the unit asked; a test may set {@code failingLoads} to make the next loads
 * fail. Showing: {@link FullScreenAd}.
 */
public class AppOpenAd extends FullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    /** How many of the next loads fail (a test sets it). */
    public static int failingLoads;

    public final String adUnitId;

    public AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        if (failingLoads > 0) {
            failingLoads--;
            callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        } else {
            callback.onAdLoaded(new AppOpenAd(adUnitId));
        }
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
