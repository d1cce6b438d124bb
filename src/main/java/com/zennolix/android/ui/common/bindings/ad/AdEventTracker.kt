/*
 * Listens for native ad events and reports a banner click to analytics when the user leaves the
 * app through the ad, throttled by a one-second window. Only onLeftApplication reports anything.
 * closeNativeAd hands the ad to the load listener, and the other callbacks do nothing.
 * lastTrackedTime carries the throttle state across calls.
 */
package com.zennolix.android.ui.common.bindings.ad

import ads.AdLoadListener
import ads.BannerAd
import app.analytics.AnalyticsTracker
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.ui.common.base.ScreenController
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.ClosableNativeAdEventListener

class AdEventTracker(private val ad: BannerAd<AdContent>, private val slidePos: Int, private val isAdfoxMedia: Boolean, private val time: DateUtils2, private val metrics: AnalyticsTracker, private val controller: ScreenController,
                     private val feedbackPresenter: AdLoadListener) : ClosableNativeAdEventListener {
    /**
     * Holds the time of the last report, starting at 0, and is written only after a report.
     */
    private var lastTrackedTime: Long = 0

    private fun trackShown() {
        val adPair = ad.id to ad.offset
        // This is true only when this ad's id and offset pair equals the controller's recorded
        // clicked ad. The pair is then recorded as clicked whatever the outcome.
        val browserNeeded = adPair == controller.clickedAd
        metrics.trackBannerClick(controller, ad, browserNeeded, slidePos)
        controller.notifyClickedAd(adPair)
    }

    private fun trackIfDue() {
        // A report happens only when time.isExpired says 1000 ms have passed since
        // lastTrackedTime, so repeated leave events within that window are dropped.
        if (time.isExpired(lastTrackedTime, 1000L)) {
            if (isAdfoxMedia) {
                trackShown()
            } else {
                // Other media always reports with the browser flag false and leaves the
                // controller's clicked ad unchanged.
                metrics.trackBannerClick(controller, ad, false, slidePos)
            }
            lastTrackedTime = time.nowMillis()
        }
    }

    override fun onLeftApplication() {
        trackIfDue()
    }

    override fun onReturnedToApplication() {
    }

    override fun onAdClicked() {
    }

    override fun closeNativeAd() {
        feedbackPresenter.onAdAttached(ad)
    }

    override fun onImpression(impressionData: ImpressionData?) {
    }
}
