package com.google.android.gms.ads.internal;

/** Stand-in for Google Mobile Ads' switches for starting on a background executor: both off. */
public class AdsSwitch {
    public static final AdsSwitch INIT_ON_BACKGROUND_THREAD = new AdsSwitch(Boolean.FALSE);
    public static final AdsSwitch INIT_ON_BACKGROUND_EXECUTOR = new AdsSwitch(Boolean.FALSE);

    public final Object value;

    public AdsSwitch(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
