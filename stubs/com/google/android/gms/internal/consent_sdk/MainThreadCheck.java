package com.google.android.gms.internal.consent_sdk;

import android.os.Looper;

/** Stand-in for the User Messaging Platform's main-thread check. */
public class MainThreadCheck {
    public static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
