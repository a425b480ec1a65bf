package adloader;

import android.app.Activity;

import com.facebook.ads.AdError;

/**
 * Stand-in for the Audience Network interstitial loader the screens fall back to (an ad service,
 * not rebuilt here): a load succeeds at once, and the ad is shown, then dismissed.
 */
public class FallbackAds {
    private static FallbackAds instance;

    public static synchronized FallbackAds getInstance() {
        if (instance == null) {
            instance = new FallbackAds();
        }
        return instance;
    }

    public void load(Activity activity, Listener listener) {
        listener.onAdLoaded();
        listener.onAdShown();
        listener.onAdDismissed();
    }

    public interface Listener {
        void onAdFailedToLoad(AdError adError);

        void onAdShown();

        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();
    }
}
