// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

import android.content.Context;

public final class MviConfig {
    private final MviMetricsReporter customMetricsReporter;

    private MviConfig(MviMetricsReporter customMetricsReporter) {
        this.customMetricsReporter = customMetricsReporter;
    }

    public MviMetricsReporter getCustomMetricsReporter() {
        return customMetricsReporter;
    }

    public static final class Builder {
        private MviMetricsReporter customMetricsReporter;

        public Builder(Context context) {
        }

        public Builder withCustomMetricsReporter(MviMetricsReporter reporter) {
            customMetricsReporter = reporter;
            return this;
        }

        public MviConfig build() {
            return new MviConfig(customMetricsReporter);
        }
    }
}
