// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.common;

public final class AdError {

    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
