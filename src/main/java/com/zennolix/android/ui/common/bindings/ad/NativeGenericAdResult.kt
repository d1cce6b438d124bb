/*
 * Wraps a non-media native ad, optionally with the slider it belongs to, and manages that ad's
 * event listener and link-opening setting. attach installs a tracker and detach removes it, so the
 * two should be paired.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.content.Context
import com.zennolix.android.ui.common.base.ScreenController
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.OpenLinksInAppConfigurator
import com.yandex.mobile.ads.nativeads.SliderAd
import ads.BannerAd
import ads.AdLoadListener

class NativeGenericAdResult(
        val nativeAd: NativeAd,
        private val sliderAd: SliderAd?
) : NativeAdResult() {


    override val adType: NativeAdType
        get() = nativeAd.adType

    /**
     * Reports false even when a slider is present.
     */
    override val isSliderAd: Boolean
        get() = false

    override fun bindSliderContainer(sliderAdContainer: NativeAdView) {
        // Does nothing for results created without a slider.
        sliderAd?.also { bindSliderAd(sliderAdContainer, it) }
    }

    override fun attach(context: Context, ad: BannerAd<AdContent>, controller: ScreenController, feedbackPresenter: AdLoadListener) {
        // The tracker is created with slide position 1 rather than a real index.
        nativeAd.setNativeAdEventListener(createEventListener(context, ad, 1, controller, feedbackPresenter))
    }

    override fun detach() {
        // Clearing the listener stops event tracking for this ad.
        nativeAd.setNativeAdEventListener(null)
    }

    override fun configureOpenLinks(openLinksInApp: Boolean) {
        OpenLinksInAppConfigurator.configureOpenLinksInApp(nativeAd, openLinksInApp)
    }

    override fun toString(): String {
        return "NativeGenericAdResult@${System.identityHashCode(nativeAd)}"
    }

}
