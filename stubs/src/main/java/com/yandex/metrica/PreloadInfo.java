// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PreloadInfo {
    private final String trackingId;
    private final Map<String, String> additionalParams;

    private PreloadInfo(Builder builder) {
        trackingId = builder.trackingId;
        additionalParams = Collections.unmodifiableMap(new HashMap<>(builder.additionalParams));
    }

    public static Builder newBuilder(String trackingId) {
        return new Builder(trackingId);
    }

    public String getTrackingId() {
        return trackingId;
    }

    public Map<String, String> getAdditionalParams() {
        return additionalParams;
    }

    public static final class Builder {
        private final String trackingId;
        private final Map<String, String> additionalParams = new HashMap<>();

        private Builder(String trackingId) {
            this.trackingId = trackingId;
        }

        public Builder setAdditionalParams(String key, String value) {
            additionalParams.put(key, value);
            return this;
        }

        public PreloadInfo build() {
            return new PreloadInfo(this);
        }
    }
}
