/*
 * Lays out a content-type native ad in a fixed-height block, with the image width following the
 * ad's aspect ratio. The view binding is inflated once per instance. The SDK binder that maps its
 * child views is built on first use. Each bind resizes the image, hands the binder to the ad, then
 * syncs a divider with the age label.
 */
package com.zennolix.android.ui.home.header

import android.content.Context
import android.content.res.Resources
import androidx.core.view.isVisible
import com.zennolix.android.databinding.AdYandexStickyContentBinding
import com.zennolix.android.ui.common.bindings.ad.withFeedback
import com.lessy.android.R
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import app.image.animateVisibility
import app.image.dpToPxRes
import app.image.getDimenPixels
import app.image.inflater
import app.image.roundedOutlineProvider

class StickyContentAdView(private val context: Context) : StickyAdView {
    private val resources: Resources
        get() = context.resources

    private val binding = AdYandexStickyContentBinding.inflate(context.inflater())

    private val binder: NativeAdViewBinder by lazy {
        NativeAdViewBinder.Builder(binding.viewAdYandex)
            .setSponsoredView(binding.textAdSponsored)
            .setMediaView(binding.mediaAdPic)
            .setTitleView(binding.textAdTitle)
            .setDomainView(binding.textAdDomain)
            .withFeedback(binding.imageAdFeedback)
            .setFaviconView(binding.imageAdFavicon)
            .setWarningView(binding.textAdWarning)
            .setAgeView(binding.textAdAge)
            .build()
    }

    /**
     * The image height is the block height minus a margin on each side. The ratio comes from the
     * image, else the media aspect ratio, else 1. For example, a block of 72, a margin of 8 and a
     * 300x200 image give 56 * 1.5 = 84 px wide.
     */
    private fun calculateMediaWidth(nativeAd: NativeAd): Int {
        val imageHeight =
            contentHeight - resources.getDimenPixels(R.dimen.adStickyImageMargin) * 2
        val adAssets = nativeAd.adAssets
        val imageRatio = adAssets.image?.let { it.width.toFloat() / it.height }
            ?: adAssets.media?.aspectRatio
            ?: 1f
        return (imageHeight * imageRatio).toInt()
    }

    /**
     * The divider is shown only while the age label is visible.
     */
    private fun updateDividerVisibility() {
        with(binding) {
            divider2.animateVisibility(textAdAge.isVisible)
        }
    }

    @Throws(NativeAdException::class)
    override fun bind(nativeAd: NativeAd) {
        val width = calculateMediaWidth(nativeAd)
        with(binding.mediaAdPic) {
            val layoutParams = layoutParams
            layoutParams.width = width
            setLayoutParams(layoutParams)
        }
        nativeAd.bindNativeAd(binder)
        // Runs after bindNativeAd so the divider follows the age label as binding left it.
        updateDividerVisibility()
    }

    override val view: NativeAdView
        get() = binding.root

    /**
     * This height is the same for every ad, unlike the media view's computed height.
     */
    override val contentHeight = resources.getDimenPixels(R.dimen.adStickyContentBlockHeight)

    init {
        // Clips the image to rounded corners sized from 14 dp.
        with(binding.mediaAdPic) {
            outlineProvider = roundedOutlineProvider(this@StickyContentAdView.resources.dpToPxRes(14))
            clipToOutline = true
        }
    }
}
