// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.common;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AdRequest {

    private final Map<String, String> parameters;
    private final List<String> contextTags;

    private AdRequest(Builder builder) {
        parameters = builder.parameters;
        contextTags = builder.contextTags;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public List<String> getContextTags() {
        return contextTags;
    }

    public static final class Builder {
        private Map<String, String> parameters = Collections.emptyMap();
        private List<String> contextTags = Collections.emptyList();

        public Builder setParameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder setContextTags(List<String> contextTags) {
            this.contextTags = contextTags;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
