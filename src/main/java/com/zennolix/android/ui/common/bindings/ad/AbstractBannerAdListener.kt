/*
 * Gives banner listeners fixed no-op handlers for clicks, impressions and leaving or returning to
 * the app, so subclasses implement only the remaining events.
 */
package com.zennolix.android.ui.common.bindings.ad

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.ImpressionData

abstract class AbstractBannerAdListener : BannerAdEventListener {

    final override fun onAdClicked() {}

    final override fun onImpression(data: ImpressionData?) {}

    final override fun onLeftApplication() {}

    final override fun onReturnedToApplication() {}
}
