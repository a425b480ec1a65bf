package com.google.android.gms.ads.internal;

/** Stand-in for Google Mobile Ads' client singleton holding its flag reader. */
public class AdsClient {
    public static final AdsClient INSTANCE = new AdsClient();
    public final Flags flags = new Flags();

    public static class Flags {
        public Object get(AdsFlag flag) {
            return flag.value;
        }
    }
}
