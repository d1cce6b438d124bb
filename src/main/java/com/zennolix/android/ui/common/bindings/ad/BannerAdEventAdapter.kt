/*
 * Implements the listener's click, load-failure, load, return-to-application and impression
 * callbacks as final no-ops. Subclasses can neither react to these five events nor override them,
 * so any subclass logic has to live in other members.
 */
package com.zennolix.android.ui.common.bindings.ad

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

abstract class BannerAdEventAdapter : BannerAdEventListener {
    final override fun onAdClicked() = Unit
    final override fun onAdFailedToLoad(error: AdRequestError) = Unit
    final override fun onAdLoaded() = Unit
    final override fun onReturnedToApplication()  = Unit
    final override fun onImpression(data: ImpressionData?)  = Unit
}
