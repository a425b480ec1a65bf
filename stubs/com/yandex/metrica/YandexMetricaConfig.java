package com.yandex.metrica;

/** Stand-in for AppMetrica's config (not served here): keeps the settings it is built with. */
public class YandexMetricaConfig {
    public final String apiKey;
    public final boolean logs;
    public final boolean crashReporting;
    public final boolean appOpenTracking;
    public final boolean statisticsSending;

    private YandexMetricaConfig(Builder builder) {
        apiKey = builder.apiKey;
        logs = builder.logs;
        crashReporting = builder.crashReporting;
        appOpenTracking = builder.appOpenTracking;
        statisticsSending = builder.statisticsSending;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;
        private boolean logs;
        /**
         * Unset flags stay false here, while AppMetrica treats crash reporting, app-open tracking
         * and statistics sending as on by default.
         */
        private boolean crashReporting;
        private boolean appOpenTracking;
        private boolean statisticsSending;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public Builder withCrashReporting(boolean enabled) {
            crashReporting = enabled;
            return this;
        }

        public Builder withAppOpenTrackingEnabled(boolean enabled) {
            appOpenTracking = enabled;
            return this;
        }

        public Builder withStatisticsSending(boolean enabled) {
            statisticsSending = enabled;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
