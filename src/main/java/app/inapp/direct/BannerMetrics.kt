/*
 * Sends banner analytics events and times how long the ad took to load. markLoadStart and
 * markLoadFinished bracket the load. Their difference in milliseconds goes out with BannerAppear
 * and with the BannerView event that reportBannerAppear schedules on the main thread two seconds
 * later. cancelRefresh disposes that pending BannerView; click and load-error events carry banner
 * identifiers but no load time.
 */
package app.inapp.direct

import app.analytics.AnalyticsTracker
import app.inapp2.InAppMetricContext
import app.scheduler.AndroidSchedulers
import com.zennolix.android.model.inapps.direct.NativeAdLoadFailedException
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class BannerMetrics(private val metrics: AnalyticsTracker, private val metricContext: InAppMetricContext) {

    /**
     * Handle of the delayed BannerView task; null before any appear and after cancelRefresh.
     */
    private var refreshTimer: Disposable? = null
    private var loadStartTime: Long = 0
    /**
     * Stays 0 until markLoadFinished runs, so an appear reported earlier sends a load time of 0.
     */
    private var loadDuration: Long = 0

    private fun addDesignTemplate(builder: AnalyticsTracker.EventBuilder) = builder
        .putParam(
            "DesignTemplate",
            metricContext.designTemplate.designTemplate
        )

    private fun addBannerFields(builder: AnalyticsTracker.EventBuilder) = builder
        .putParam("BannerId", metricContext.uuid)
        .putParam("BannerName", metricContext.slug)
        .putDirectRequestId(metricContext.directRequestId)

    private fun addLoadTime(builder: AnalyticsTracker.EventBuilder, duration: Long) = builder
        .putParam("BannerLoadTime", duration)

    private fun scheduleRefresh(duration: Long) {
        // Disposing this handle before the two seconds pass stops the BannerView event from being
        // sent.
        refreshTimer = AndroidSchedulers.mainThread().scheduleDirect(
            { reportBannerViewDeferred(duration) },
            2L,
            TimeUnit.SECONDS
        )
    }

    private fun reportBannerViewDeferred(duration: Long) {
        val eventBuilder = metrics.EventBuilder("BannerView")
            .also { addLoadTime(it, duration) }
            .also { addDesignTemplate(it) }
            .also { addBannerFields(it) }
        eventBuilder.send()
    }

    fun cancelRefresh() {
        refreshTimer?.dispose()
        refreshTimer = null
    }

    fun reportBannerAppear() {
        val eventBuilder = metrics.EventBuilder("BannerAppear")
            .also { addLoadTime(it, loadDuration) }
            .also { addDesignTemplate(it) }
            .also { addBannerFields(it) }
        eventBuilder.send()

        // report BannerView after a delay
        scheduleRefresh(loadDuration)
    }

    fun reportBannerClick() {
        val eventBuilder = metrics.EventBuilder("BannerClick")
            .also { addDesignTemplate(it) }
            .also { addBannerFields(it) }
        eventBuilder.send()
    }

    /**
     * Carries the ad network's error code and the banner fields, without design template or load
     * time.
     */
    fun reportBannerLoadError(error: NativeAdLoadFailedException) {
        val eventBuilder = metrics.EventBuilder("BannerLoadError")
            .putParam("ErrorCode", error.code)
            .also { addBannerFields(it) }
        eventBuilder.send()
    }

    fun markLoadFinished() {
        // For example, a start at 1000 and a finish at 1350 give a load duration of 350.
        loadDuration = metrics.elapsedClock.currentEpochMillis() - loadStartTime
    }

    fun markLoadStart() {
        loadStartTime = metrics.elapsedClock.currentEpochMillis()
    }
}
