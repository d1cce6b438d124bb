/*
 * Accumulates how long a banner has been shown across start and stop intervals and sends an
 * appearance event. Calling start while already running first closes the open interval, so no span
 * is counted twice. A stop without a start adds nothing.
 */
package app.tracking

import ads.BannerAd3
import app.analytics.AnalyticsTracker
import app.analytics.EpochClock

class BannerAppearanceTracker(private val fromScreen: String, private val adPlacement: BannerAd3) {

    private var startTime: Long? = null
    /**
     * Example: start at 1000, stop at 1500, start at 2000, stop at 2300 gives 800.
     */
    private var accumulatedTime = 0L

    fun stop(time: EpochClock) {
        startTime?.also {
            accumulatedTime += (time.currentEpochMillis() - it)
        }
        startTime = null
    }

    fun start(time: EpochClock) {
        if (startTime != null) {
            stop(time)
        }
        startTime = time.currentEpochMillis()
    }

    fun reportAppearance(metrics: AnalyticsTracker) {
        metrics.EventBuilder("BannerScreenAppear").apply {
            putFromScreen(fromScreen)
            putBanner(adPlacement)
            send()
        }
    }
}
