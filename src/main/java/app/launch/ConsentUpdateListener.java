/*
 * Runs on a successful consent update for SplashActivity and decides whether the launch
 * initializes ads or goes on without them. One dismissal handler covers both cases. It runs at
 * once with a null error when ConsentComponents already allows ad requests. Otherwise it is given
 * to both the success and the failure listener of a consent form load.
 */
package app.launch;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.ConsentComponents;
import com.google.android.gms.internal.consent_sdk.ConsentFormLoader;
import com.google.android.gms.internal.consent_sdk.FormLoadFailureListener;
import com.google.android.gms.internal.consent_sdk.FormLoadSuccessListener;
import com.google.android.gms.internal.consent_sdk.MainThreadCheck;
import com.lib.chat.gpt.main.activity.SplashActivity;

import consent.ConsentDialog;
import consent.ConsentError;
import consent.ConsentState;

public class ConsentUpdateListener implements ConsentState.UpdateSuccessListener {
    public final SplashActivity activity;

    public ConsentUpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated() {
        Activity splashActivity = activity.activity;

        ConsentDialog.DismissListener listener = new ConsentDialog.DismissListener() {

            @Override
            public void onDismissed(ConsentError formError) {
                // A form error is only logged as a warning, and the ad decision below still runs.
                if (formError != null) {
                    Log.w(activity.tag, String.format("%s: %s", new Object[]{formError.errorCode, formError.message}));
                }
                activity.consentInformation.getConsentStatus();
                // Ads are initialized only when the activity's consentInformation allows requests.
                // Otherwise the launch goes on through onAppOpenAdComplete.
                if (activity.consentInformation.canRequestAds()) {
                    activity.initializeAds();
                } else {
                    activity.onAppOpenAdComplete();
                }
            }
        };
        if (ConsentComponents.getInstance(splashActivity).getConsentInformation().canRequestAds()) {
            listener.onDismissed(null);
        } else {
            ConsentFormLoader formLoader = ConsentComponents.getInstance(splashActivity).getConsentFormLoader();
            MainThreadCheck.ensureMainThread();
            formLoader.load(new FormLoadSuccessListener(splashActivity, listener), new FormLoadFailureListener(listener));
        }
    }
}
