package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

/**
 * Stand-in for the User Messaging Platform (consent SDK; not served here): one consent state per
 * app, whose information and form loader grant consent, so ads may be requested.
 */
public class ConsentComponents {
    private static ConsentComponents instance;

    public final ConsentInformationImpl information = new ConsentInformationImpl();

    public static synchronized ConsentComponents getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentComponents();
        }
        return instance;
    }

    public ConsentInformationImpl getConsentInformation() {
        return information;
    }

    public ConsentFormLoader getConsentFormLoader() {
        return new ConsentFormLoader(information);
    }
}
