/*
 * Wraps a loaded native ad result together with its div template data so the pair can act as a
 * loaded ad for the ad source. Load time is read and written straight through to the wrapped
 * result, and bind, unbind and recycle are forwarded to it unchanged. The three forwarded calls
 * are marked for the main thread. cachedId starts null and is not set anywhere in this class.
 */
package com.zennolix.android.ui.common.bindings.ad

import ads.BannerAd
import ads.AdSource
import androidx.annotation.MainThread
import com.yandex.div2.DivData

class AdResultHolder(val result: NativeAdResultHolder, val templateData: DivData) : AdSource.Loader.LoadedAd {
    override var loadTime: Long
        get() = result.loadTime
        set(value) { result.loadTime = value }

    var cachedId: Long? = null
        get
        set

    @MainThread
    override fun bind(ad: BannerAd<*>) = result.bind(ad)

    @MainThread
    override fun unbind() = result.unbind()

    @MainThread
    override fun recycle() = result.recycle()
}
