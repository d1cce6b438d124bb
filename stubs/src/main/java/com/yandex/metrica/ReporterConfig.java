// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

public class ReporterConfig {
    private final String apiKey;
    private final boolean logs;
    private final int sessionTimeout;

    ReporterConfig(String apiKey, boolean logs, int sessionTimeout) {
        this.apiKey = apiKey;
        this.logs = logs;
        this.sessionTimeout = sessionTimeout;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public String getApiKey() {
        return apiKey;
    }

    public boolean isLogsEnabled() {
        return logs;
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }

    public static class Builder {
        final String apiKey;
        boolean logs;
        int sessionTimeout;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public Builder withSessionTimeout(int seconds) {
            sessionTimeout = seconds;
            return this;
        }

        public ReporterConfig build() {
            return new ReporterConfig(apiKey, logs, sessionTimeout);
        }
    }
}
