/*
 * Small app helpers: a tracing check, and InterstitialArgs. InterstitialArgs is a listener that
 * holds what runs once an interstitial is over or never shown: start an intent, set a result,
 * finish the activity.
 */
package util;

import android.app.Activity;
import android.content.Intent;

import androidx.tracing.Trace;

import app.ads.InterstitialAdManager;
import mobileads.AdShowError;

public class AppUtils {
    /** Whether system tracing is on, so trace sections are worth writing. */
    public static boolean isTracing() {
        return Trace.isEnabled();
    }

    /**
     * What follows an interstitial (InterstitialAdCallback on dismissal): the intent to start, for a
     * result when forResult, and whether the activity finishes.
     */
    public static class InterstitialArgs implements InterstitialAdManager.InterstitialListener {
        public final Activity activity;
        public final Intent intent;
        public final boolean forResult;
        public final boolean finishActivity;

        public InterstitialArgs(Activity activity, Intent intent, boolean forResult, boolean finishActivity) {
            this.activity = activity;
            this.intent = intent;
            this.forResult = forResult;
            this.finishActivity = finishActivity;
        }

        /** A failed show goes on as when there is no ad. */
        public void onAdShowFailed(AdShowError error) {
            proceed();
        }

        /** Goes on without an ad, as InterstitialAdCallback does after one. */
        public void proceed() {
            if (intent != null) {
                if (forResult) {
                    // The result comes back to this activity's onActivityResult under request code
                    // 1001.
                    activity.startActivityForResult(intent, 1001);
                } else {
                    // With CLEAR_TOP, if the target already runs in the task, the activities above
                    // it are closed instead of a new copy stacking up.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
            } else if (forResult) {
                activity.setResult(Activity.RESULT_OK);
            }
            // Finishing comes after the start, so the next screen is already on its way when this
            // one closes.
            if (finishActivity) {
                activity.finish();
            }
        }
    }
}
