package com.google.android.gms.ads.internal;

import java.util.ArrayList;

import initialization.SdkInitListener;

/** Stand-in for Google Mobile Ads' start-completion callback: marks the SDK started, calls the listeners. */
public class InitializationCallback {
    public final MobileAdsSettingManager settings;

    public InitializationCallback(MobileAdsSettingManager settings) {
        this.settings = settings;
    }

    public void onInitializationComplete() {
        ArrayList<SdkInitListener> waiting;
        synchronized (settings.stateLock) {
            settings.isInitializing = false;
            settings.isInitialized = true;
            waiting = new ArrayList<>(settings.initListeners);
            settings.initListeners.clear();
        }
        for (SdkInitListener listener : waiting) {
            listener.onInitialized(settings.getInitializationStatus());
        }
    }
}
