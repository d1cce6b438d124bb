// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.impl;

import com.yandex.mobile.ads.nativeads.NativeAd;

/** Maps the ad given to the promo banner template onto what its base view shows: the ad itself. */
public final class yt1 {
    public static NativeAd a(NativeAd nativeAd) {
        return nativeAd;
    }
}
