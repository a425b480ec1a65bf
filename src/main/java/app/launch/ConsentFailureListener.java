package app.launch;

import android.util.Log;

import com.lib.chat.gpt.main.activity.SplashActivity;

import consent.ConsentError;
import consent.ConsentState;

public class ConsentFailureListener implements ConsentState.UpdateFailureListener {
    public final SplashActivity activity;

    public ConsentFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentError(ConsentError formError) {
        // Logs the message at debug level. Ads are not initialized on this path; the launch goes on.
        Log.d(activity.tag, formError.message);
        activity.onAppOpenAdComplete();
    }
}
