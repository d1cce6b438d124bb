// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.nativeads;

import java.util.List;

/** A loaded set of native ads; the loader here never hands one out. */
public interface SliderAd {
    List<NativeAd> getNativeAds();

    void bindSliderAd(NativeAdViewBinder binder) throws NativeAdException;
}
