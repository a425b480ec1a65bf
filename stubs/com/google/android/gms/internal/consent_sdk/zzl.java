package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import consent.ConsentState;
import s6.c_2;
import s6.d_2;

/**
 * Stand-in for the User Messaging Platform's ConsentInformation: an update request succeeds at once
 * with consent obtained; a() is canRequestAds, b() the consent status.
 */
public class zzl implements c_2 {
    public static final int NOT_REQUIRED = 1;
    public static final int OBTAINED = 3;

    public boolean canRequestAds;
    public int consentStatus;

    public void c(Activity activity, d_2 parameters, ConsentState.UpdateSuccessListener onSuccess,
                  ConsentState.UpdateFailureListener onFailure) {
        consentStatus = OBTAINED;
        canRequestAds = true;
        onSuccess.onConsentInfoUpdated();
    }

    @Override
    public boolean a() {
        return canRequestAds;
    }

    @Override
    public int b() {
        return consentStatus;
    }
}
