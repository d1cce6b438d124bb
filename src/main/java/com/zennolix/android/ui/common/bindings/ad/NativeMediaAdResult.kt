/*
 * Holds a single media native ad as a list of items and manages its event listener and
 * link-opening setting. fromNativeAd creates it with a one-item list and no title, so isVertical
 * stays false. attach and detach install and clear the tracker on the same ad.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.content.Context
import com.zennolix.android.ui.common.base.ScreenController
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.OpenLinksInAppConfigurator
import ads.BannerAd
import ads.AdLoadListener

class NativeMediaAdResult(
        override val title: String? = null,
        override val isVertical: Boolean = false,
        items: List<AdfoxMediaItem>,
        private val nativeAd: NativeAd
) : NativeAdListBase(items) {

    override val adType: NativeAdType
        get() = nativeAd.adType

    override val isSliderAd: Boolean
        get() = false

    override fun attach(
            context: Context,
            ad: BannerAd<AdContent>,
            controller: ScreenController,
            feedbackPresenter: AdLoadListener
    ) {
        // As in the generic result, the tracker gets slide position 1.
        nativeAd.setNativeAdEventListener(createEventListener(context, ad, 1, controller, feedbackPresenter))
    }

    /**
     * Media results have no slider, so there is nothing to bind.
     */
    override fun bindSliderContainer(sliderAdContainer: NativeAdView) {
    }

    override fun detach() {
        nativeAd.setNativeAdEventListener(null)
    }

    override fun configureOpenLinks(openLinksInApp: Boolean) {
        // Applies the in-app link choice to this result's own native ad.
        OpenLinksInAppConfigurator.configureOpenLinksInApp(nativeAd, openLinksInApp)
    }

    override fun toString(): String {
        return "NativeMediaAdResult@${System.identityHashCode(nativeAd)}"
    }

}
