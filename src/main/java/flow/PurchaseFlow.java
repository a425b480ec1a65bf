/*
 * Holds only the nested Listener; onAdError carries the com.facebook.ads AdError type.
 */
package flow;

import com.facebook.ads.AdError;

/**
 * The ad events a purchase screen receives around its flow.
 */
public interface PurchaseFlow {

    interface Listener {
        void onAdLoaded();

        void onAdError(AdError adError);

        void onAdShown();

        void onAdClicked();

        void onAdClosed();
    }
}
