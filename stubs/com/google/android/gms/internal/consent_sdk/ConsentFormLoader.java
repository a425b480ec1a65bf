package com.google.android.gms.internal.consent_sdk;

/** Stand-in for the User Messaging Platform's consent form loader: the form loads and consent is given. */
public class ConsentFormLoader {
    public final ConsentInformationImpl information;

    public ConsentFormLoader(ConsentInformationImpl information) {
        this.information = information;
    }

    public void load(FormLoadSuccessListener onLoaded, FormLoadFailureListener onFailed) {
        information.consentStatus = ConsentInformationImpl.OBTAINED;
        information.canRequestAds = true;
        onLoaded.onConsentFormLoadSuccess();
    }
}
