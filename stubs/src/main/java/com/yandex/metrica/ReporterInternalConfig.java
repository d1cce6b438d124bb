// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

public final class ReporterInternalConfig extends ReporterConfig {

    private ReporterInternalConfig(String apiKey, boolean logs, int sessionTimeout) {
        super(apiKey, logs, sessionTimeout);
    }

    public static Builder newBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder extends ReporterConfig.Builder {
        Builder(String apiKey) {
            super(apiKey);
        }

        @Override
        public Builder withLogs() {
            super.withLogs();
            return this;
        }

        @Override
        public Builder withSessionTimeout(int seconds) {
            super.withSessionTimeout(seconds);
            return this;
        }

        @Override
        public ReporterInternalConfig build() {
            return new ReporterInternalConfig(apiKey, logs, sessionTimeout);
        }
    }
}
