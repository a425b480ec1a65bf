package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

/**
 * Stand-in for the User Messaging Platform (consent SDK; not served here): one consent state per
 * app, whose information (b) and form (c) grant consent, so ads may be requested.
 */
public class zzc {
    private static zzc instance;

    public final zzl information = new zzl();

    public static synchronized zzc a(Context context) {
        if (instance == null) {
            instance = new zzc();
        }
        return instance;
    }

    public zzl b() {
        return information;
    }

    public zzbq c() {
        return new zzbq(information);
    }
}
