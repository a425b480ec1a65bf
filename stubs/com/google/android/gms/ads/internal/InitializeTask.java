package com.google.android.gms.ads.internal;

import android.content.Context;

import initialization.SdkInitListener;

/** Stand-in for Google Mobile Ads' task that starts the SDK on an executor. */
public class InitializeTask implements Runnable {
    public final MobileAdsSettingManager settings;
    public final Context context;
    public final SdkInitListener listener;

    public InitializeTask(MobileAdsSettingManager settings, Context context, SdkInitListener listener) {
        this.settings = settings;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        settings.initialize(context);
    }
}
