package com.zennolix.android.ui.common.bindings.ad

import ads.BannerAd
import ads.AdSource.Loader

class NativeAdResultHolder(val result: NativeAdResult) : Loader.LoadedAd {
    override var loadTime = 0L

    override fun unbind() {
        result.detach()
    }

    override fun bind(ad: BannerAd<*>) {
        // Only ads whose content is AdContent get bound; the generic cast is unchecked.
        if (ad.content is AdContent) result.bindAd(ad as BannerAd<AdContent>)
    }

    /**
     * Same as detach.
     */
    override fun recycle() {
        result.detach()
    }

    override fun toString() = result.toString()
}
