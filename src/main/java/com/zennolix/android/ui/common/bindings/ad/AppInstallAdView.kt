/*
 * Binds a native app-install ad into the ad_yandex_app layout. It maps each view of the binding to
 * its role in a Yandex NativeAdViewBinder and hands that binder to the ad. The nested factory
 * matches only APP_INSTALL ads whose design template is not COMPACT_OFFSETS.
 */
package com.zennolix.android.ui.common.bindings.ad

import com.zennolix.android.databinding.AdYandexAppBinding
import com.lessy.android.R
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import app.image.dpToPxRes
import app.image.roundedOutlineProvider

internal class AppInstallAdView(parent: AdContainer) : NativeAdDelegate.BaseAdBinder(parent, R.layout.ad_yandex_app) {

    private val binding = AdYandexAppBinding.bind(containerView)

    /**
     * Rounds the app icon's corners by 8dp and clips the image to that shape.
     */
    init {
        binding.imageAdIcon.run {
            clipToOutline = true
            outlineProvider = roundedOutlineProvider(resources.dpToPxRes(8))
        }
    }

    @Throws(NativeAdException::class)
    override fun bindContent(content: AdContent, result: NativeAdResultHolder) {
        val adapterAd = result.result

        // The result must be a NativeGenericAdResult; any other result makes this cast throw
        // ClassCastException.
        adapterAd as NativeGenericAdResult
        // A new binder is built on every bind. bindNativeAd may throw NativeAdException, which is
        // declared above.
        adapterAd.nativeAd.bindNativeAd(createBinder())
    }

    /**
     * Rooted at viewAdYandex; each setter tells the ad which child view shows which asset.
     */
    private fun createBinder(): NativeAdViewBinder =
        NativeAdViewBinder.Builder(binding.viewAdYandex)
            .setAgeView(binding.textAdAge)
            .setBodyView(binding.textAdBody)
            .setDomainView(binding.textAdDomain)
            .setSponsoredView(binding.textAdSponsored)
            .setIconView(binding.imageAdIcon)
            .setTitleView(binding.textAdTitle)
            .setWarningView(binding.textAdWarning)
            .setCallToActionView(binding.buttonAdAction)
            .withFeedback(binding.imageAdFeedback)
            .build()


    object AppInstallAdFactory : NativeAdDelegate.NativeAdFactory {

        override fun createNativeBinder(parent: AdContainer): NativeAdDelegate.BaseAdBinder = AppInstallAdView(parent)

        override fun matchesNativeContent(content: AdContent, result: NativeAdResultHolder): Boolean {
            return result.result.adType == NativeAdType.APP_INSTALL
                    && content.designTemplate != AdDesignTemplate.COMPACT_OFFSETS
        }
    }
}
