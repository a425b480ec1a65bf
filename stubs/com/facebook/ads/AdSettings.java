package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Facebook Audience Network's AdSettings (an ad service, not rebuilt here): keeps the settings. */
public class AdSettings {
    public static IntegrationErrorMode integrationErrorMode;
    public static boolean testMode;
    public static final List<String> testDevices = new ArrayList<>();

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE,
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        integrationErrorMode = mode;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
