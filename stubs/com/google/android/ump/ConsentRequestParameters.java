package com.google.android.ump;

/** Stand-in for the User Messaging Platform's ConsentRequestParameters and its Builder. */
public class ConsentRequestParameters {
    public final ConsentDebugSettings debugSettings;

    public ConsentRequestParameters(Builder builder) {
        debugSettings = builder.consentDebugSettings;
    }

    public static class Builder {
        public ConsentDebugSettings consentDebugSettings;
    }
}
