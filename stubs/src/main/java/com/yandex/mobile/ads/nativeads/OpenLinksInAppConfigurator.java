// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.nativeads;

/** Chooses whether an ad's links open inside the app; with no ads there is nothing to open. */
public final class OpenLinksInAppConfigurator {

    private OpenLinksInAppConfigurator() {
    }

    public static void configureOpenLinksInApp(NativeAd nativeAd, boolean openLinksInApp) {
    }

    public static void configureOpenLinksInApp(SliderAd sliderAd, boolean openLinksInApp) {
    }
}
