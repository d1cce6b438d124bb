// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.nativeads;

/** A loaded native ad; the loaders here never hand one out. */
public interface NativeAd {
    NativeAdType getAdType();

    NativeAdAssets getAdAssets();

    void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException;

    NativeAdEventListener getNativeAdEventListener();

    void setNativeAdEventListener(NativeAdEventListener listener);

    void loadImages();

    /** The ad's extra properties as JSON (carousel type, title), or null. */
    String getInfo();
}
