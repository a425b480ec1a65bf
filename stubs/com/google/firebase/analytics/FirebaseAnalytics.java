package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (not served here): records each logged event for a test to read
 * and sends nothing.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Names of the logged events, in order. */
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only records the name and bundle; Firebase Analytics would queue the event for upload.
     */
    public void logEvent(String name, Bundle bundle) {
        events.add(name);
        params.add(bundle);
    }
}
