// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.nativeads;

public enum NativeAdType {
    CONTENT("content"),
    MEDIA("media"),
    APP_INSTALL("app");

    // The name the app's div templates are keyed by (Promo.DivTemplates: media, app, content).
    private final String value;

    NativeAdType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
