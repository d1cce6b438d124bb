/*
 * A sticky ad layout binds an ad, exposes its root view and reports the height the container
 * animates to.
 */
package com.zennolix.android.ui.home.header

import android.view.View
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException

interface StickyAdView {

    @Throws(NativeAdException::class)
    fun bind(nativeAd: NativeAd)

    val view: View

    val contentHeight: Int
}
