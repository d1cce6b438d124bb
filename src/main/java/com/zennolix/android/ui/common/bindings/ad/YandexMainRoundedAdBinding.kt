/*
 * Binds CONTENT-type native ads whose design template is MAIN_ROUNDED. The factory checks both
 * conditions and creates a binder that inflates the rounded main layout. nativeAdViewBinder is a
 * getter, so each read builds a new SDK binder mapping the layout's views to sponsored, media,
 * title, body, domain, age, warning, call-to-action and feedback roles. The constructor clips the
 * inner ad view to corners of 8 dp.
 */
package com.zennolix.android.ui.common.bindings.ad

import app.image.dpToPxRes
import app.image.roundedOutlineProvider
import com.zennolix.android.databinding.AdYandexMainRoundedBinding
import com.lessy.android.R
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

class YandexMainRoundedAdBinding(parent: AdContainer) : NativeAdBinder(parent, R.layout.ad_yandex_main_rounded) {

    object YandexMainRoundedFactory : NativeAdDelegate.NativeAdFactory {
        /**
         * Both the template and the ad type must match; a MAIN_ROUNDED template with any other ad
         * type is not handled here.
         */
        override fun matchesNativeContent(content: AdContent, result: NativeAdResultHolder) =
            content.designTemplate == AdDesignTemplate.MAIN_ROUNDED &&
                    result.result.adType == NativeAdType.CONTENT
        override fun createNativeBinder(parent: AdContainer) = YandexMainRoundedAdBinding(parent)
    }

    private val binding = AdYandexMainRoundedBinding.bind(containerView)

    override val nativeAdViewBinder get() = binding.run {
        NativeAdViewBinder.Builder(viewAdYandex)
            .setSponsoredView(textAdSponsored).setMediaView(mediaAdPic).setTitleView(textAdTitle)
            .setBodyView(textAdBody).setDomainView(textAdDomain).setAgeView(textAdAge)
            .setWarningView(textAdWarning).setCallToActionView(textAdAction)
            .withFeedback(imageAdFeedback).build()
    }

    override val mediaView get() = binding.mediaAdPic

    init {
        val image = binding.viewAdYandexChild
        // The outline only clips once clipToOutline is set; both are applied once, at
        // construction.
        image.clipToOutline = true
        image.outlineProvider = roundedOutlineProvider(resources.dpToPxRes(8).toFloat())
    }
}
