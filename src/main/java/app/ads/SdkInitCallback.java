/*
 * Logs one analytics event when the ads SDK reports that initialization is done; the constructor
 * argument and the result are not used.
 */
package app.ads;

import analytics.Analytics;
import initialization.SdkInitListener;
import initialization.SdkInitResult;

public class SdkInitCallback implements SdkInitListener {
    public SdkInitCallback(InterstitialAdManager manager) {

    }

    @Override
    public void onInitialized(SdkInitResult result) {
        Analytics.getInstance().logEvent("event_ad_sdk_initialize_completed", null);
    }

}
