/*
 * Wraps one native ad as a feed item, delegating item and host behaviour to a BannerAd while
 * recording the slide it occupies. Equality follows only the native ad's identity, so rebinding
 * through withAd yields a new item that still compares equal.
 */
package com.zennolix.android.ui.common.bindings.ad

import com.yandex.mobile.ads.nativeads.NativeAd
import ads.AdHost
import ads.AdItem
import ads.BannerAd
import ads.BannerAd2
import app.feed.metrics.AdViewMetrics
import app.feed.metrics.PlainItemMetrics
import app.feed.metrics.UniqueAdMetrics
import app.impressions.MetricsTrackingTraits

class AdfoxMediaItem(
        val nativeAd: NativeAd,
        val slidePos: Int,
        private val ad: BannerAd<AdContent>
) : AdItem<AdContent> by ad, AdHost by ad {

    override val content: AdContent
        get() = ad.content

    override val title: String
        get() = ad.title

    /**
     * Slide position is -1 outside a slider, otherwise 0-based.
     */
    override fun getSlidePosition(): Int = slidePos

    // slidePos is -1 for an item that is not a slide of a slider
    override fun isClickable(): Boolean = slidePos != -1

    override val trackingTraits: MetricsTrackingTraits
        get() = if (isClickable()) defaultOptions else BannerAd2.Factory.defaultTraits()

    /**
     * Returns this when given the same ad reference, avoiding a needless copy.
     */
    fun withAd(ad: BannerAd<AdContent>) = if (this.ad !== ad) {
        AdfoxMediaItem(nativeAd, slidePos, ad)
    } else {
        this
    }

    override fun equals(o: Any?): Boolean = this === o ||
            o is AdfoxMediaItem &&
            nativeAd === o.nativeAd

    /**
     * Kept consistent with equals by hashing only the native ad.
     */
    override fun hashCode() = nativeAd.hashCode()

    override fun toString() = "AdfoxMediaItem($itemId2:$offset:slide[$slidePos]:${ad.getState()})"

    private companion object {
        @java.lang.Deprecated
        private val defaultOptions: MetricsTrackingTraits =
            BannerAd2.Factory.defaultTraits().copy(visibilityActions = listOf(PlainItemMetrics(), AdViewMetrics(), UniqueAdMetrics()))
    }

}
