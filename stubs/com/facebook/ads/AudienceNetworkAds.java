package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's SDK start: it starts at once. */
public class AudienceNetworkAds {
    public static boolean initialized;

    /**
     * Only sets the flag, ignoring the context; the real Audience Network SDK starts its own
     * initialization here.
     */
    public static void initialize(Context context) {
        initialized = true;
    }
}
