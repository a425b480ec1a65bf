package com.google.android.gms.ads.internal;

import android.util.Log;

/** Stand-in for Google Mobile Ads' logger. */
public class AdsLog {
    public static void debug(String message) {
        Log.d("Ads", message);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
