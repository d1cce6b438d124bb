/*
 * Shows content-type native ads for the COMPACT_OFFSETS template. Its factory accepts only that
 * template with the CONTENT ad type. The holder rounds the card and the picture. Instead of
 * overriding bindContent, it supplies a nativeAdViewBinder and a mediaView to its NativeAdBinder
 * base.
 */
package com.zennolix.android.ui.common.bindings.ad

import app.image.dpToPxRes
import app.image.roundedOutlineProvider
import com.zennolix.android.databinding.AdYandexCompactOffsetsBinding
import com.zennolix.android.ui.common.bindings.ad.NativeAdDelegate.BaseAdBinder
import com.zennolix.android.ui.common.bindings.ad.NativeAdDelegate.NativeAdFactory
import com.lessy.android.R
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

class ContentCompactAdHolder(parent: AdContainer) : NativeAdBinder(parent, R.layout.ad_yandex_compact_offsets) {
  object ContentCompactFactory : NativeAdFactory {
    /**
     * A COMPACT_OFFSETS result goes to this holder only when its type is CONTENT, and to the
     * app-install holder only when it is APP_INSTALL.
     */
    override fun matchesNativeContent(content: AdContent, result: NativeAdResultHolder) =
      content.designTemplate == AdDesignTemplate.COMPACT_OFFSETS &&
          result.result.adType == NativeAdType.CONTENT

    override fun createNativeBinder(parent: AdContainer): BaseAdBinder = ContentCompactAdHolder(parent)
  }

  private val binding = AdYandexCompactOffsetsBinding.bind(containerView)

  /**
   * The rounded clipping uses 16dp corners on the card and 13dp on the picture, set once per
   * holder.
   */
  init {
    with(binding.viewAdYandexChild) {
      clipToOutline = true
      outlineProvider = roundedOutlineProvider(resources.dpToPxRes(16))
    }
    with(binding.mediaAdPic) {
      clipToOutline = true
      outlineProvider = roundedOutlineProvider(resources.dpToPxRes(13))
    }
  }

  /**
   * mediaAdPic is bound here and also returned by mediaView, so both refer to the same view.
   * This layout binds imageAdIcon as a favicon, not as an icon.
   */
  override val nativeAdViewBinder: NativeAdViewBinder get() = NativeAdViewBinder.Builder(binding.viewAdYandex)
    .setSponsoredView(binding.textAdSponsored)
    .setMediaView(binding.mediaAdPic)
    .setTitleView(binding.textAdTitle)
    .setBodyView(binding.textAdBody)
    .setDomainView(binding.textAdDomain)
    .setWarningView(binding.textAdWarning)
    .setCallToActionView(binding.textAdAction)
    .withFeedback(binding.imageAdFeedback)
    .setFaviconView(binding.imageAdIcon)
    .build()

  /**
   * Returns the same bound view on every read, which is the one also set as the binder's media
   * view.
   */
  override val mediaView: MediaView get() = binding.mediaAdPic
}
