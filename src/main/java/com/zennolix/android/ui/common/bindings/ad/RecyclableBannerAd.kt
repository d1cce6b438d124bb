/*
 * Holds a loaded banner view for reuse: recycle unhooks its listener and removes it from its
 * parent, while destroy destroys it and drops the reference, after which getBannerView returns
 * null.
 */
package com.zennolix.android.ui.common.bindings.ad

import app.image.removeFromParent
import ads.AdSource
import ads.BannerAd
import com.yandex.mobile.ads.banner.BannerAdView

class RecyclableBannerAd(private var bannerView: BannerAdView?) : AdSource.Loader.LoadedAd {
    fun getBannerView() = bannerView

    override fun bind(ad: BannerAd<*>) {}

    override fun recycle() {
        bannerView?.setBannerAdEventListener(null)
        bannerView?.removeFromParent()
    }

    override fun destroy() {
        bannerView?.destroy()
        bannerView = null
    }

    override var loadTime: Long = 0

    override fun toString(): String {
        return bannerView.toString()
    }
}
