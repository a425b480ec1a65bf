package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AppMetrica (not served here): keeps the activation and records each reported event
 * for a test to read; sends nothing.
 */
public class YandexMetrica {
    public static YandexMetricaConfig config;
    public static boolean activityAutoTracking;
    /** Names of the reported events, in order. */
    public static final List<String> events = new ArrayList<>();

    public static void activate(Context context, YandexMetricaConfig metricaConfig) {
        config = metricaConfig;
    }

    public static void enableActivityAutoTracking(Application application) {
        activityAutoTracking = true;
    }

    /**
     * Drops the attributes map; AppMetrica would send them with the event.
     */
    public static void reportEvent(String name, Map<String, Object> attributes) {
        events.add(name);
    }
}
