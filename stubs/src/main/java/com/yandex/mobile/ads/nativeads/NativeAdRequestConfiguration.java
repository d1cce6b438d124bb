// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.nativeads;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class NativeAdRequestConfiguration {

    private final String adUnitId;
    private final boolean shouldLoadImagesAutomatically;
    private final Map<String, String> parameters;
    private final List<String> contextTags;

    private NativeAdRequestConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        shouldLoadImagesAutomatically = builder.shouldLoadImagesAutomatically;
        parameters = builder.parameters;
        contextTags = builder.contextTags;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean shouldLoadImagesAutomatically() {
        return shouldLoadImagesAutomatically;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public List<String> getContextTags() {
        return contextTags;
    }

    public static final class Builder {
        private final String adUnitId;
        private boolean shouldLoadImagesAutomatically;
        private Map<String, String> parameters = Collections.emptyMap();
        private List<String> contextTags = Collections.emptyList();

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder setShouldLoadImagesAutomatically(boolean value) {
            shouldLoadImagesAutomatically = value;
            return this;
        }

        public Builder setParameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder setContextTags(List<String> contextTags) {
            this.contextTags = contextTags;
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration(this);
        }
    }
}
