package com.facebook.ads;

/** Stand-in for Facebook Audience Network's own BuildConfig: a release build of the SDK. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
