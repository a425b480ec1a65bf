package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

import consent.ConsentState;

/**
 * Stand-in for the User Messaging Platform's ConsentInformation: an update request succeeds at once
 * with consent obtained.
 */
public class ConsentInformationImpl implements ConsentInformation {
    public static final int NOT_REQUIRED = 1;
    public static final int OBTAINED = 3;

    public boolean canRequestAds;
    public int consentStatus;

    /**
     * The real SDK asks a server; this ignores the parameters, never fails and reports OBTAINED.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters, ConsentState.UpdateSuccessListener onSuccess,
                  ConsentState.UpdateFailureListener onFailure) {
        consentStatus = OBTAINED;
        canRequestAds = true;
        onSuccess.onConsentInfoUpdated();
    }

    @Override
    public boolean canRequestAds() {
        return canRequestAds;
    }

    @Override
    public int getConsentStatus() {
        return consentStatus;
    }
}
