/*
 * Shows a native content ad in the big v2 layout. mediaView and nativeAdViewBinder give the
 * NativeAdBinder base the views to fill. After the base binds the ad, bindContent reads which
 * views ended up visible and shows the shadow and divider to match. init rounds the card and the
 * media picture. The nested factory matches only CONTENT ads with the BIG_2 design template.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.view.View
import com.zennolix.android.databinding.AdYandexBigV2ContentBinding
import com.lessy.android.R
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import app.image.dpToPxRes
import app.image.roundedOutlineProvider
import app.image.setVisibleOrGone

internal class BigV2ContentAdView(parent: AdContainer) : NativeAdBinder(parent, R.layout.ad_yandex_big_v2_content) {

    private val binding = AdYandexBigV2ContentBinding.bind(containerView)
    override val mediaView: MediaView
        get() = binding.mediaAdPic

    /**
     * A getter, so each read builds a new NativeAdViewBinder over the same views.
     */
    override val nativeAdViewBinder: NativeAdViewBinder
        get() = NativeAdViewBinder.Builder(binding.viewAdYandex)
            .setSponsoredView(binding.textAdSponsored)
            .setMediaView(binding.mediaAdPic)
            .setTitleView(binding.textAdTitle)
            .setBodyView(binding.textAdBody)
            .setDomainView(binding.textAdDomain)
            .setWarningView(binding.textAdWarning)
            .setCallToActionView(binding.textAdAction)
            .setPriceView(binding.textAdPrice)
            .withFeedback(binding.imageAdFeedback)
            .build()

    @Throws(NativeAdException::class)
    override fun bindContent(content: AdContent, result: NativeAdResultHolder) {
        // The visibility checks below read the state left by this bind, so they must stay after
        // it.
        super.bindContent(content, result)
        // The shadow shows only while the warning text is visible.
        binding.viewAdShadow.setVisibleOrGone(binding.textAdWarning.visibility == View.VISIBLE)

        // The divider separates domain and sponsored text, so it needs both. For example, if the
        // domain is gone, the divider is gone too.
        val showDivider = binding.textAdDomain.visibility == View.VISIBLE
            && binding.textAdSponsored.visibility == View.VISIBLE
        binding.divider.setVisibleOrGone(showDivider)
    }

    init {
        binding.run {
            // The outer card gets 16dp corners and the media picture 12dp, each clipped to its
            // outline.
            viewAdYandexChild.clipToOutline = true
            viewAdYandexChild.outlineProvider = roundedOutlineProvider(resources.dpToPxRes(16))

            mediaAdPic.clipToOutline = true
            mediaAdPic.outlineProvider = roundedOutlineProvider(resources.dpToPxRes(12))
        }
    }

    object BigV2ContentAdFactory : NativeAdDelegate.NativeAdFactory {

        override fun createNativeBinder(parent: AdContainer): NativeAdDelegate.BaseAdBinder = BigV2ContentAdView(parent)

        override fun matchesNativeContent(content: AdContent, result: NativeAdResultHolder): Boolean {
            return content.designTemplate == AdDesignTemplate.BIG_2
                    && result.result.adType == NativeAdType.CONTENT
        }
    }
}
