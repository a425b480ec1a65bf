package com.google.android.gms.ads.internal;

/** Stand-in for Google Mobile Ads' mediation adapter creator. */
public class AdapterCreator {
}
