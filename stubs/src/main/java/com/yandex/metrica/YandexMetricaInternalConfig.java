// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class YandexMetricaInternalConfig extends YandexMetricaConfig {
    private final Map<String, String> clids;
    private final PreloadInfo preloadInfo;
    private final int sessionTimeout;

    private YandexMetricaInternalConfig(Builder builder) {
        super(builder.apiKey, builder.logs);
        clids = Collections.unmodifiableMap(new HashMap<>(builder.clids));
        preloadInfo = builder.preloadInfo;
        sessionTimeout = builder.sessionTimeout;
    }

    public static Builder newInternalConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public Map<String, String> getClids() {
        return clids;
    }

    public PreloadInfo getPreloadInfo() {
        return preloadInfo;
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }

    public static final class Builder {
        private final String apiKey;
        private boolean logs;
        private Map<String, String> clids = Collections.emptyMap();
        private PreloadInfo preloadInfo;
        private int sessionTimeout;
        private boolean appOpenTracking;
        private boolean revenueAutoTracking;
        private boolean sessionsAutoTracking;
        private boolean crashReporting;
        private boolean nativeCrashReporting;
        private boolean locationTracking;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public Builder withAppOpenTrackingEnabled(boolean enabled) {
            appOpenTracking = enabled;
            return this;
        }

        public Builder withRevenueAutoTrackingEnabled(boolean enabled) {
            revenueAutoTracking = enabled;
            return this;
        }

        public Builder withSessionsAutoTrackingEnabled(boolean enabled) {
            sessionsAutoTracking = enabled;
            return this;
        }

        public Builder withSessionTimeout(int seconds) {
            sessionTimeout = seconds;
            return this;
        }

        public Builder withCrashReporting(boolean enabled) {
            crashReporting = enabled;
            return this;
        }

        public Builder withNativeCrashReporting(boolean enabled) {
            nativeCrashReporting = enabled;
            return this;
        }

        public Builder withPreloadInfo(PreloadInfo preloadInfo) {
            this.preloadInfo = preloadInfo;
            return this;
        }

        public Builder withLocationTracking(boolean enabled) {
            locationTracking = enabled;
            return this;
        }

        public Builder withClids(Map<String, String> clids, boolean replace) {
            this.clids = clids;
            return this;
        }

        public YandexMetricaInternalConfig build() {
            return new YandexMetricaInternalConfig(this);
        }
    }
}
