// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PulseConfig {
    private final String histogramPrefix;
    private final MviConfig mviConfig;
    private final Map<String, String> variations;

    private PulseConfig(Builder builder) {
        histogramPrefix = builder.histogramPrefix;
        mviConfig = builder.mviConfig;
        variations = Collections.unmodifiableMap(new LinkedHashMap<>(builder.variations));
    }

    public static Builder newBuilder(Context context, String histogramPrefix) {
        return new Builder(histogramPrefix);
    }

    public String getHistogramPrefix() {
        return histogramPrefix;
    }

    public MviConfig getMviConfig() {
        return mviConfig;
    }

    public Map<String, String> getVariations() {
        return variations;
    }

    public static final class Builder {
        private final String histogramPrefix;
        private final Map<String, String> variations = new LinkedHashMap<>();
        private MviConfig mviConfig;

        private Builder(String histogramPrefix) {
            this.histogramPrefix = histogramPrefix;
        }

        public Builder withMviConfig(MviConfig mviConfig) {
            this.mviConfig = mviConfig;
            return this;
        }

        public Builder addVariation(String key, String value) {
            variations.put(key, value);
            return this;
        }

        public PulseConfig build() {
            return new PulseConfig(this);
        }
    }
}
