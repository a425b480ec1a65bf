package com.google.android.gms.ads.internal;

import android.content.Context;

/** Stand-in for Google Mobile Ads' flags: BACKGROUND_INIT (start on a background thread) is off. */
public class AdsFlag {
    public static final AdsFlag BACKGROUND_INIT = new AdsFlag(Boolean.FALSE);

    public final Object value;

    public AdsFlag(Object value) {
        this.value = value;
    }

    /** Loads the flags; the stand-in keeps its defaults. */
    public static void load(Context context) {
    }
}
