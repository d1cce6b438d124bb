/*
 * Binds CONTENT-type native ads whose design template reports isOffer, inflating the offer layout.
 * As in the rounded binder, nativeAdViewBinder builds a new SDK binder on each read, mapping each
 * layout view to its ad role, including the feedback image. The constructor gives the parent
 * container a divider selector background and rounds the media view to 8 dp corners.
 */
package com.zennolix.android.ui.common.bindings.ad

import app.image.dpToPxRes
import app.image.roundedOutlineProvider
import com.zennolix.android.databinding.AdYandexOfferBinding
import com.lessy.android.R
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

internal class YandexOfferAdBinding(parent: AdContainer) : NativeAdBinder(parent, R.layout.ad_yandex_offer) {

    object YandexOfferFactory : NativeAdDelegate.NativeAdFactory {
        /**
         * Any template flagged as an offer matches, as long as the ad type is CONTENT.
         */
        override fun matchesNativeContent(content: AdContent, result: NativeAdResultHolder) =
            result.result.adType == NativeAdType.CONTENT && content.designTemplate.isOffer
        override fun createNativeBinder(parent: AdContainer) = YandexOfferAdBinding(parent)
    }

    private val binding = AdYandexOfferBinding.bind(containerView)

    override val nativeAdViewBinder get() = binding.run {
        NativeAdViewBinder.Builder(viewAdYandex)
            .setSponsoredView(textAdSponsored).setMediaView(mediaAdPic).setTitleView(textAdTitle)
            .setBodyView(textAdBody).setDomainView(textAdDomain).setAgeView(textAdAge)
            .setWarningView(textAdWarning).setCallToActionView(textAdAction)
            .withFeedback(imageAdFeedback).build()
    }

    override val mediaView: MediaView get() = binding.mediaAdPic

    init {
        // The background is set on the parent container passed in, not on this binder's inflated
        // view.
        parent.setBackgroundResource(R.drawable.selector_fg_with_divider)
        with(binding.mediaAdPic) {
            clipToOutline = true
            outlineProvider = roundedOutlineProvider(this@YandexOfferAdBinding.resources.dpToPxRes(8).toFloat())
        }
    }
}
