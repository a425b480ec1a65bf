package com.google.android.gms.internal.consent_sdk;

/** Stand-in for the User Messaging Platform's consent form loader: the form loads and consent is given. */
public class zzbq {
    public final zzl information;

    public zzbq(zzl information) {
        this.information = information;
    }

    public void b(zzbg onLoaded, zzbh onFailed) {
        information.consentStatus = zzl.OBTAINED;
        information.canRequestAds = true;
        onLoaded.a();
    }
}
