/*
 * Sends banner analytics events (appear, delayed view, click, load error), each tagged with the
 * banner uuid and slug from the metric context. Appear, view and click also carry the design
 * template. markStart records a clock reading, and trackAppear measures load time from it.
 * trackAppear sends the appear event at once and schedules the view event on the main thread two
 * seconds later. cancel stops a pending view event by disposing the timer.
 */
package ads.rtb

import app.analytics.AnalyticsTracker
import com.zennolix.android.model.inapps.ads.RtbJsRenderException
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.inapp2.InAppMetricContext
import app.util.describeThrowable
import java.util.concurrent.TimeUnit

class BannerMetrics(private val metrics: AnalyticsTracker, private val metricContext: InAppMetricContext) {
    private var startTime: Long = 0L
    private var timer: Disposable? = null

    private fun scheduleAppear(loadTime: Long) {
        // The view event carries the same load time as the appear event that scheduled it. It
        // fires only if cancel has not disposed this handle within the two seconds.
        timer = AndroidSchedulers.mainThread()
            .scheduleDirect({ sendBannerView(loadTime) }, 2L, TimeUnit.SECONDS)
    }

    private fun sendBannerView(loadTime: Long) {
        metrics.EventBuilder("BannerView")
            .putLoadTime(loadTime)
            .putTemplate()
            .putBannerAttrs()
            .send()
    }

    fun trackClick() {
        metrics.EventBuilder("BannerClick")
            .putTemplate()
            .putBannerAttrs()
            .send()
    }

    fun cancel() {
        timer?.dispose()
        timer = null
    }

    fun trackAppear() {
        // Load time is the time since markStart, e.g. start 1000 and now 1450 give 450. If
        // markStart was never called, startTime stays 0 and the whole clock reading is reported.
        val loadTime = metrics.elapsedClock.currentEpochMillis() - startTime
        metrics.EventBuilder("BannerAppear")
            .putLoadTime(loadTime)
            .putTemplate()
            .putBannerAttrs()
            .send()

        scheduleAppear(loadTime);
    }

    /**
     * Render exceptions report their own message as ErrorCode, and any other throwable goes
     * through describeThrowable. This event carries no design template.
     */
    fun trackLoadError(e: Throwable) {
        metrics.EventBuilder("BannerLoadError")
            .putParam(
                "ErrorCode", when (e) {
                    is RtbJsRenderException -> e.message
                    else -> e.describeThrowable()
                }
            )
            .putBannerAttrs()
            .send()
    }

    private fun AnalyticsTracker.EventBuilder.putBannerAttrs(): AnalyticsTracker.EventBuilder {
        this.putParam("BannerId", metricContext.uuid)
        this.putParam("BannerName", metricContext.slug)
        return this
    }

    private fun AnalyticsTracker.EventBuilder.putTemplate(): AnalyticsTracker.EventBuilder {
        this.putParam("DesignTemplate", metricContext.designTemplate)
        return this
    }

    private fun AnalyticsTracker.EventBuilder.putLoadTime(time: Long): AnalyticsTracker.EventBuilder {
        putParam("BannerLoadTime", time)
        return this
    }

    fun markStart() {
        startTime = metrics.elapsedClock.currentEpochMillis();
    }
}
