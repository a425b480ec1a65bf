package app.launch;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zzbg;
import com.google.android.gms.internal.consent_sdk.zzbh;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzct;
import com.google.android.gms.internal.consent_sdk.zzl;
import com.lib.chat.gpt.main.activity.SplashActivity;

import consent.ConsentDialog;
import consent.ConsentError;
import consent.ConsentState;

public class ConsentUpdateListener implements ConsentState.UpdateSuccessListener {
    public final SplashActivity activity;

    public ConsentUpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Once consent info is updated, either the dismiss handling runs at once or a consent form is
     * loaded first.
     */
    @Override
    public void onConsentInfoUpdated() {
        Activity _activity = activity.activity;

        ConsentDialog.DismissListener listener = new ConsentDialog.DismissListener() {

            @Override
            public void onDismissed(ConsentError formError) {
                // A null formError means no error; only non-null errors are logged as warnings.
                if (formError != null) {
                    Log.w(activity.tag, String.format("%s: %s", new Object[]{formError.errorCode, formError.message}));
                }
                ((zzl) activity.consentInformation).b();
                // Ads are initialized only when this check on consentInformation returns true.
                if (((zzl) activity.consentInformation).a()) {
                    activity.initializeAds();
                } else {
                    activity.onAppOpenAdComplete();
                }
            }
        };
        // When this check passes, no form is shown and the listener runs directly with a null
        // error.
        if (zzc.a(_activity).b().a()) {
            listener.onDismissed(null);
        } else {
            zzbq consentForm = zzc.a(_activity).c();
            zzct.a();
            // The same listener is passed to both callbacks, so either outcome ends in the dismiss
            // handling.
            consentForm.b(new zzbg(_activity, listener), new zzbh(listener));
        }
    }
}
