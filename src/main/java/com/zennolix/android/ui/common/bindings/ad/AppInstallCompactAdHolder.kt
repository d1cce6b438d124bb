/*
 * Shows app-install native ads for the COMPACT_OFFSETS template. The factory object accepts a
 * content and result pair only for that template and ad type, and it creates the holder. The
 * constructor rounds the card and the icon. bindContent hands a view binder to the ad and then
 * updates the divider. Because the factory is what selects this holder, bindContent relies on the
 * result it checked.
 */
package com.zennolix.android.ui.common.bindings.ad

import app.image.dpToPxRes
import ui.common.isVisible
import app.image.roundedOutlineProvider
import ui.common.setVisible
import com.zennolix.android.databinding.AdYandexCompactOffsetsAppBinding
import com.zennolix.android.ui.common.bindings.ad.NativeAdDelegate.BaseAdBinder
import com.zennolix.android.ui.common.bindings.ad.NativeAdDelegate.NativeAdFactory
import com.lessy.android.R
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

class AppInstallCompactAdHolder(parent: AdContainer) : BaseAdBinder(parent, R.layout.ad_yandex_compact_offsets_app) {
  object AppInstallCompactFactory : NativeAdFactory {
    override fun matchesNativeContent(content: AdContent, result: NativeAdResultHolder) =
      content.designTemplate == AdDesignTemplate.COMPACT_OFFSETS &&
          result.result.adType == NativeAdType.APP_INSTALL

    override fun createNativeBinder(parent: AdContainer): BaseAdBinder = AppInstallCompactAdHolder(parent)
  }

  private val binding = AdYandexCompactOffsetsAppBinding.bind(containerView)

  /**
   * Clipping to rounded outlines is set once per holder, with 16dp corners on the card and 14dp on
   * the icon.
   */
  init {
    with(binding.viewAdYandexChild) {
      clipToOutline = true
      outlineProvider = roundedOutlineProvider(resources.dpToPxRes(16))
    }
    with(binding.imageAdIcon) {
      clipToOutline = true
      outlineProvider = roundedOutlineProvider(resources.dpToPxRes(14))
    }
  }

  /**
   * A fresh binder is built on each bind. It maps the layout's views onto the ad's fields and uses
   * an icon view rather than a media view.
   */
  private fun buildBinder() = NativeAdViewBinder.Builder(binding.viewAdYandex)
    .setSponsoredView(binding.textAdSponsored)
    .setTitleView(binding.textAdTitle)
    .setBodyView(binding.textAdBody)
    .setDomainView(binding.textAdDomain)
    .setWarningView(binding.textAdWarning)
    .setCallToActionView(binding.textAdAction)
    .withFeedback(binding.imageAdFeedback)
    .setIconView(binding.imageAdIcon)
    .build()

  @Throws(NativeAdException::class)
  override fun bindContent(content: AdContent, result: NativeAdResultHolder) {
    // The cast requires the result to wrap a NativeGenericAdResult; any other type throws
    // ClassCastException here.
    val nativeAd = (result.result as NativeGenericAdResult).nativeAd
    nativeAd.bindNativeAd(buildBinder())

    // The divider reads the domain and sponsored views' visibility after the ad has been bound to
    // them, and shows only when both are visible.
    with (binding) {
      divider.setVisible(textAdDomain.isVisible && textAdSponsored.isVisible)
    }
  }
}
