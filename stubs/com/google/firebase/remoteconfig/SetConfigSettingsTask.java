package com.google.firebase.remoteconfig;

import java.util.concurrent.Callable;

/** Stand-in for Firebase Remote Config's task that applies settings (the body of setConfigSettingsAsync). */
public class SetConfigSettingsTask implements Callable<Void> {
    public final FirebaseRemoteConfig config;
    public final FirebaseRemoteConfigSettings settings;

    public SetConfigSettingsTask(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
