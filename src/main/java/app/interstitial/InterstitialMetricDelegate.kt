/*
 * Sends analytics events for one interstitial banner: appear, delayed view, click and load error.
 * Every event carries the banner id, the name and the direct request id. Appear and view events
 * also add the design template and the load time. logAppear sends its event and schedules one
 * BannerView event two seconds later on the main thread, which cancelRefresh can stop. withContext
 * makes a new delegate with the same tracker and in-app metric context but its own banner context
 * and no pending task.
 */
package app.interstitial

import app.analytics.AnalyticsTracker
import app.inapp2.InAppMetricContext
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class InterstitialMetricDelegate(
    private val metrics: AnalyticsTracker,
    private val interstitialContext: InterstitialContext,
    private val inAppMetricContext: InAppMetricContext
) {

    /**
     * Non-null once a view has been scheduled. It is not cleared when the task fires, only by
     * cancelRefresh.
     */
    private var refreshTask: Disposable? = null

    private fun logLoadMetrics(event: AnalyticsTracker.EventBuilder, context: InterstitialContext) {
        with(event) {
            putParam("DesignTemplate", context.designTemplate)
            putParam("BannerLoadTime", context.loadTimeMillis)
        }
    }

    private fun logBannerInfo(event: AnalyticsTracker.EventBuilder, context: InterstitialContext) {
        with(event) {
            putParam("BannerId", context.uuid)
            putParam("BannerName", context.tag)

            putDirectRequestId(context.directRequestId)
        }
    }

    private fun scheduleRefresh() {
        // Repeated logAppear calls therefore produce at most one BannerView until cancelRefresh
        // resets the field.
        if (refreshTask != null) return
        // Runs logView on the main thread after 2000 ms.
        refreshTask = AndroidSchedulers.mainThread().scheduleDirect(::logView, 2000L, TimeUnit.MILLISECONDS)
    }

    private fun logView() {
        metrics.EventBuilder("BannerView").also { event ->
            logBannerInfo(event, interstitialContext)
            logLoadMetrics(event, interstitialContext)
            event.send()
        }
    }

    fun logClick(primary: Boolean) {
        metrics.EventBuilder("BannerClick").also { event ->
            logBannerInfo(event, interstitialContext)
            // Clicks add the design template but, unlike appear and view events, not the load
            // time.
            event.putParam("DesignTemplate", interstitialContext.designTemplate)
            event.send()
        }
        // Every click sends BannerClick; only primary clicks also report an in-app button click
        // labelled "primary".
        if (primary) {
            metrics.trackInAppButtonClick(inAppMetricContext, "primary")
        }
    }

    fun cancelRefresh() {
        // Disposing within the 2 seconds drops the view event. Clearing the field lets the next
        // logAppear schedule again.
        refreshTask?.dispose()
        refreshTask = null
    }

    fun logLoadError(error: String) {
        metrics.EventBuilder("BannerLoadError").also { event ->
            logBannerInfo(event, interstitialContext)
            event.putParam("ErrorCode", error)
            event.send()
        }
    }

    fun logAppear() {
        metrics.EventBuilder("BannerAppear").also { event ->
            logBannerInfo(event, interstitialContext)
            logLoadMetrics(event, interstitialContext)
            event.send()
        }

        scheduleRefresh()
    }

    /**
     * The copy starts with no refresh task, so its view scheduling is independent of this one.
     */
    fun withContext(interstitialContext: InterstitialContext): InterstitialMetricDelegate {
        return InterstitialMetricDelegate(metrics, interstitialContext, inAppMetricContext)
    }
}
