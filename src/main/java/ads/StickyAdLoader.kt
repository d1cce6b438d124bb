package ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.annotation.MainThread
import ads.AdSource.Loader.LoadedAd
import app.analytics.AnalyticsTracker
import app.analytics.ErrorReporting
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.ui.home.HomeStateController
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Loads the ads of the home header's sticky banner: a scheduled banner is requested through its
 * content's loader after the banner's view delay (or at once), each answer is reported like the
 * other banners' loads, and what loaded is handed on through loadResults. Main thread only.
 */
class StickyAdLoader(
    private val context: Context,
    // The header state the loaded ads end up in is kept by the controller (StickyAdController).
    @Suppress("UNUSED_PARAMETER") controller: HomeStateController,
    metrics: AnalyticsTracker,
    errorReporter: ErrorReporting
) {
    private val adMetrics = BannerAdMetrics(metrics, "MainScreen", errorReporter)
    private val handler = Handler(Looper.getMainLooper())
    private val results = PublishSubject.create<LoadedAd>()
    private var loader: AdSource.Loader? = null
    private var scheduled: Runnable? = null
    private var lastBanner: AdDelegate? = null
    private var autoRefresh = false

    val loadResults: Observable<LoadedAd>
        get() = results

    @MainThread
    fun scheduleAd(banner: AdDelegate, immediately: Boolean = false) {
        cancelScheduled()
        lastBanner = banner
        val task = Runnable {
            scheduled = null
            load(banner)
        }
        scheduled = task
        if (immediately) handler.post(task) else handler.postDelayed(task, banner.getDelayMillis(false))
    }

    /**
     * Keeps asking for the last scheduled banner again, one request after the other, until
     * release.
     */
    @MainThread
    fun startAutoRefresh() {
        autoRefresh = true
        lastBanner?.let { scheduleAd(it) }
    }

    @MainThread
    fun release() {
        autoRefresh = false
        cancelScheduled()
        loader?.reset()
        loader = null
    }

    private fun cancelScheduled() {
        scheduled?.let(handler::removeCallbacks)
        scheduled = null
    }

    private fun load(banner: AdDelegate) {
        val adLoader = loader ?: banner.content.loader.also { loader = it }
        // Each request gets a request id of its own.
        banner.release()
        val params = AdRequestParams.AdRequestParamsBuilder(banner.label).build()
        val startTime = SystemClock.elapsedRealtime()
        adLoader.load(context, banner, params) { result, error ->
            MainThreadRunner.runOnMainThread {
                result?.loadTime = SystemClock.elapsedRealtime() - startTime
                adMetrics.reportLoaded(banner, result, error)
                if (result != null) results.onNext(result)
                if (autoRefresh && loader === adLoader) scheduleAd(banner)
            }
        }
    }
}
