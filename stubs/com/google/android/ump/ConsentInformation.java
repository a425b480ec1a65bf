package com.google.android.ump;

/** Stand-in for the User Messaging Platform's ConsentInformation type. */
public interface ConsentInformation {
    boolean canRequestAds();

    int getConsentStatus();
}
