/*
 * Wraps a Yandex SliderAd and its item list as a native ad result. It reports itself as a slider
 * and has no ad type. attach gives every ad in the slider its own event listener, and detach
 * clears them all. bindSliderContainer binds the whole slider to one NativeAdView.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.content.Context
import ads.AdLoadListener
import ads.BannerAd
import com.zennolix.android.ui.common.base.ScreenController
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.OpenLinksInAppConfigurator
import com.yandex.mobile.ads.nativeads.SliderAd

internal class SliderAdResultImpl(
    items: List<AdfoxMediaItem>,
    private val sliderAd: SliderAd,
    override val title: String? = null,
    private val vertical: Boolean = false
) : NativeAdListBase(items) {

    /**
     * Null, so checks such as AppInstallAdFactory's comparison with APP_INSTALL never match a
     * slider.
     */
    override val adType: NativeAdType?
        get() = null
    override val isVertical: Boolean
        get() = vertical
    override val isSliderAd: Boolean
        get() = true

    override fun attach(
        context: Context,
        ad: BannerAd<AdContent>,
        controller: ScreenController,
        feedbackPresenter: AdLoadListener
    ) {
        // Positions passed to the listeners are 1-based: the first ad gets 1, the third gets 3.
        sliderAd.nativeAds.forEachIndexed { index, nativeAd ->
            nativeAd.setNativeAdEventListener(
                createEventListener(
                    context,
                    ad,
                    index + 1,
                    controller,
                    feedbackPresenter
                )
            )
        }
    }

    override fun configureOpenLinks(openLinksInApp: Boolean) {
        OpenLinksInAppConfigurator.configureOpenLinksInApp(sliderAd, openLinksInApp)
    }

    override fun bindSliderContainer(sliderAdContainer: NativeAdView) {
        sliderAdContainer.bindSliderAd(sliderAd)
    }

    override fun detach() {
        // Undoes attach by clearing each ad's listener.
        sliderAd.nativeAds.forEach { it.setNativeAdEventListener(null) }
    }

    /**
     * Uses the slider's identity hash, so two wrappers of the same SliderAd print the same text.
     */
    override fun toString(): String = "SliderAdResultImpl@${System.identityHashCode(sliderAd)}"
}
