/*
 * AdController declares no methods itself. Its nested Callback lists the five ad events, and only
 * onAdFailed carries data, the SDK's AdError.
 */
package ads;

import com.facebook.ads.AdError;

/**
 * The ad events a screen can be told of (BaseFragment takes each as a no-op).
 */
public interface AdController {

    interface Callback {
        void onAdClosed();

        void onAdFailed(AdError adError);

        void onAdImpression();

        void onAdLoaded();

        void onAdOpened();
    }
}
