/*
 * Lays out a media-type native ad as a full-width image whose height follows the ad's aspect
 * ratio, capped at the content block height. Only the media and feedback views are bound. The
 * height found during bind is kept and reported as contentHeight, so it reads 0 until the first
 * bind.
 */
package com.zennolix.android.ui.home.header

import android.content.Context
import com.zennolix.android.databinding.AdYandexStickyMediaBinding
import com.zennolix.android.ui.common.bindings.ad.withFeedback
import com.lessy.android.R
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import app.image.getDimenPixels
import app.image.inflater

class StickyMediaAdView(private val context: Context) : StickyAdView {

    private val binding: AdYandexStickyMediaBinding = AdYandexStickyMediaBinding.inflate(context.inflater())

    private val binder: NativeAdViewBinder by lazy {
        NativeAdViewBinder.Builder(binding.viewAdYandex)
            .setMediaView(binding.mediaAdPic)
            .withFeedback(binding.imageAdFeedback)
            .build()
    }

    private val contentBlockHeight = context.resources.getDimenPixels(R.dimen.adStickyContentBlockHeight)

    /**
     * Set on each bind and returned as contentHeight.
     */
    private var mediaHeight = 0

    override val view: NativeAdView
        get() = binding.root

    override val contentHeight: Int
        get() = mediaHeight

    @Throws(NativeAdException::class)
    override fun bind(nativeAd: NativeAd) {
        with(binding.mediaAdPic) {
            val layoutParams = layoutParams
            mediaHeight = calculateHeight(nativeAd)
            layoutParams.height = mediaHeight
            setLayoutParams(layoutParams)
        }
        nativeAd.bindNativeAd(binder)
    }

    /**
     * The height is the available width divided by the width-to-height ratio. The ratio falls back
     * to the media aspect ratio and then to 6.4. For example, 1048 px wide at ratio 6.4 gives 163
     * px, unless the block height is smaller.
     */
    private fun calculateHeight(nativeAd: NativeAd): Int {
        val adAssets = nativeAd.adAssets
        val imageRatio = adAssets.image?.let { it.width.toFloat() / it.height }
            ?: adAssets.media?.aspectRatio
            ?: 6.4f
        return (getAvailableWidth() / imageRatio).toInt().coerceAtMost(contentBlockHeight)
    }

    /**
     * Screen width minus the horizontal margin on both sides, for example 1080 - 2*16 = 1048.
     */
    private fun getAvailableWidth(): Int {
        val resources = context.resources
        return resources.displayMetrics.widthPixels - resources.getDimenPixels(
            R.dimen.adStickyMediaMarginHorizontal) * 2
    }

    companion object
}
