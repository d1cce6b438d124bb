package com.zennolix.android.ui.common.bindings.ad

import com.yandex.mobile.ads.nativeads.NativeAd
import ads.AdHost
import ads.AdItem
import ads.BannerAd
import ads.Factory
import app.feed.metrics.AdViewMetrics
import app.feed.metrics.PlainItemMetrics
import app.feed.metrics.UniqueAdMetrics
import app.impressions.MetricsTrackingTraits

/**
 * AdHost is delegated to ad, so swapping ad through withAd changes every delegated value.
 */
class AdfoxMediaItem(
        val nativeAd: NativeAd,
        override val slidePos: Int,
        private val ad: BannerAd<AdContent>
) : AdItem<AdContent>, AdHost by ad {

    override val content: AdContent
        get() = ad.content

    override val title: String?
        get() = ad.title

    // slidePos is -1 for an item that is not a slide of a slider
    override val isClickable: Boolean
        get() = slidePos != -1

    /**
     * Only slides get the extra view and unique-ad metrics.
     */
    override val trackingTraits: MetricsTrackingTraits
        get() = if (isClickable) defaultOptions else Factory.defaultTraits()

    /**
     * Returns this when the ad is the same object, so unchanged items keep their identity.
     */
    fun withAd(ad: BannerAd<AdContent>) = if (this.ad !== ad) {
        AdfoxMediaItem(nativeAd, slidePos, ad)
    } else {
        this
    }

    /**
     * Equality and hash depend only on the native ad, so a withAd copy equals the item it
     * replaced.
     */
    override fun equals(o: Any?): Boolean = this === o ||
            o is AdfoxMediaItem &&
            nativeAd === o.nativeAd

    override fun hashCode() = nativeAd.hashCode()

    override fun toString() = "AdfoxMediaItem($itemId2:$offset:slide[$slidePos]:${ad.state})"

    private companion object {
        @java.lang.Deprecated
        private val defaultOptions: MetricsTrackingTraits =
            Factory.defaultTraits().copy(metrics = listOf(PlainItemMetrics(), AdViewMetrics(), UniqueAdMetrics()))
    }

}
