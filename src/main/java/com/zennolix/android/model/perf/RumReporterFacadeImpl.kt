/*
 * Bridges app performance events to a RUM reporter. The reporter is built when a non-restored
 * session starts; milestones reported before that are queued and replayed once onSessionStart has
 * created it. Web app loads are timed separately: onTimeMeasureStart records a start time per
 * config name, and onTimeMeasureStop reports the load duration. Leaving a web app before it
 * finishes reports a Canceled milestone instead; this happens when the router switches away or the
 * activity pauses. The milestone map and the queue are touched only under the instance lock, and
 * the current config name lives in an atomic reference shared with the router callback.
 */
package com.zennolix.android.model.perf

import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.analytics.UserIdentity
import app.auth2.AuthStateProvider
import app.build.AppFlags
import app.di.AppComponent3
import app.metrics.MetricKey
import app.metrics.Milestone
import app.metrics.PerfListener
import app.metrics3.StatsProvider
import app.util.CrashLogger
import app.util.describeThrowable
import app.webapp.WebAppController
import com.zennolix.android.model.DateUtils2 as TimeProvider
import com.zennolix.android.model.Experiments
import com.zennolix.android.model.macros.MacroPlaceholder
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import navigation.Router
import network.api.UserAgentProvider
import rum.reporting.RumExperimentSlots
import rum.reporting.RumReporter
import rum.reporting.RumReporterFactory
import rum.reporting.RumReporterParams

class RumReporterFacadeImpl(
    time: TimeProvider,
    private val yandexKit: UserIdentity,
    private val userAgentProvider: UserAgentProvider,
    private val authorizationStateProvider: AuthStateProvider
) : PerfListener, UiContextObserver, LifecycleObserver {

    /**
     * Config name of the web app on top of the router, or null; getAndSet hands each old value to
     * exactly one caller, so a departure is reported at most once.
     */
    private val currentWebAppConfigName = AtomicReference<String>()
    /**
     * Maps a config name to its web app name and start time in epoch millis; stop and leave both
     * remove the entry, so a load ends as finished or canceled, never both.
     */
    private val webAppTimeMilestones = HashMap<String, Pair<String, Long>>()
    private var isContentAppeared = false
    private var reporter: RumReporter? = null
    /**
     * Milestones reported while no reporter exists; null when nothing is waiting.
     */
    private var reporterQueue: ArrayList<Pair<String, Long>>? = null
    private var authorizationChangesDisposable: Disposable? = null
    private var routerChangesDisposable : Disposable? = null

    private val timeSource = RumTimeSource(time)

    private fun createReporter(module: AppComponent3): RumReporter {
        val userAgentSource = object : RumReporterFactory.UserAgentSource {
            // Read on demand and blocks the reading thread until the provider emits a value.
            override val userAgent: String get() = userAgentProvider.getUserAgent().blockingGet()
        }
        val factory = RumReporterFactory(
            timeSource,
            userAgentSource,
            module.httpClient,
            module.schedulerProvider.backgroundExecutor
        )
        val params = RumReporterParams(
            uid = yandexKit.getDeviceId().orEmpty(),
            rumId = "com.shoply.android",
            project = "shopwise-native",
            environment = if (AppFlags.IS_RC) "production" else "development",
            versionName = "23.51.0"
        )
        return factory.createReporter(params)
    }

    private fun drainReporterQueue() {
        val queue = reporterQueue ?: return
        val reporter = reporter ?: return
        // The queue is detached before replay so it cannot be replayed twice; if either the queue
        // or the reporter is missing, nothing happens.
        reporterQueue = null
        for ((metricName, durationMillis) in queue) {
            reporter.reportTimeMilestone(metricName, durationMillis)
        }
    }

    /**
     * Synchronized
     */
    @Synchronized
    private fun onLeave(configName: String) {
        val (webAppName, timeStart) = webAppTimeMilestones.remove(configName) ?: return
        // For example, a start at 1,000 ms and a leave at 1,450 ms give a 450 ms canceled
        // milestone; a config with no recorded start reports nothing.
        val duration = timeSource.epochMillis - timeStart
        reportTimeMilestone("WebApp.$webAppName.Load.Canceled", duration)
    }

    private fun PlaceholderResolver.getSessionParam(
        key: String,
        source: MacroPlaceholder
    ): Pair<String, String>? {
        // Empty values are dropped, so an unresolved placeholder leaves its key out of the
        // attribute map.
        return resolvePlaceholder(source).takeIf { it.isNotEmpty() }?.let { key to it }
    }

    private fun getSessionParams(placeholderResolver: PlaceholderResolver): Map<String, String> {
        val params = listOfNotNull(
            placeholderResolver.getSessionParam("os", MacroPlaceholder.Platform),
            placeholderResolver.getSessionParam("osVersion", MacroPlaceholder.OsVersion),
            placeholderResolver.getSessionParam("appVersion", MacroPlaceholder.AppVersion),
            placeholderResolver.getSessionParam("deviceModel", MacroPlaceholder.DeviceModel),
            placeholderResolver.getSessionParam("deviceManufacturer", MacroPlaceholder.DeviceManufacturer),
            placeholderResolver.getSessionParam("zennolixUid", MacroPlaceholder.Uid),
            placeholderResolver.getSessionParam("zennolixDuid", MacroPlaceholder.Duid),
            placeholderResolver.getSessionParam("yaUuid", MacroPlaceholder.YaUuid),
            placeholderResolver.getSessionParam("puid", MacroPlaceholder.Puid)
        )
        return params.toMap()
    }

    private fun subscribeAuthorizationChanges(placeholderResolver: PlaceholderResolver) {
        // Disposing the previous subscription keeps only one live subscription when a new session
        // starts.
        authorizationChangesDisposable?.dispose()
        authorizationChangesDisposable = authorizationStateProvider
            .observeAuthChanges()
            .subscribe { synchronized(this@RumReporterFacadeImpl) { reporter?.setAttributes(getSessionParams(placeholderResolver)) } }
    }

    private fun subscribeRouterChanges(router: Router) {
        routerChangesDisposable?.dispose()
        routerChangesDisposable = router
            .topEntries
            .subscribe {
                // A top entry that is not a WebAppController yields null; this still clears the
                // current name and counts as leaving the previous web app.
                val configName = (it.second as? WebAppController)?.routeKey
                val oldConfigName = currentWebAppConfigName.getAndSet(configName)
                if (oldConfigName != null) {
                    onLeave(oldConfigName)
                }
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        // Pausing counts as leaving the web app on top, so an unfinished load is reported as
        // canceled.
        val oldConfigName = currentWebAppConfigName.getAndSet(null)
        if (oldConfigName != null) {
            onLeave(oldConfigName)
        }
    }

    /**
     * Synchronized
     */
    @Synchronized
    override fun onMainUpdateView() {
        // Flushes only on the first main view update of each session, because onSessionStart
        // resets the flag.
        if (!isContentAppeared) {
            isContentAppeared = true
            reporter?.flush()
        }
    }

    /**
     * Synchronized
     */
    @Synchronized
    override fun onSessionStart(appContext: Context, module: AppComponent3, restored: Boolean) {
        isContentAppeared = false
        // A restored session keeps the existing reporter and subscriptions; only experiments and
        // session params are refreshed.
        if (!restored) {
            reporter = createReporter(module)
            subscribeRouterChanges(module.pricesProvider)
            subscribeAuthorizationChanges(module.macrosEngine)
        }
        reporter?.setExperiments(getExperimentSlots(module.experiments), getSessionParams(module.macrosEngine))
        // Replays queued milestones only after experiments and session params are set on the new
        // reporter.
        drainReporterQueue()
    }

    /**
     * Synchronized
     */
    @Synchronized
    override fun onTimeMeasureStart(milestone: MetricKey) {
        (milestone as? StatsProvider)?.webAppInfo?.let {
            // Only Loaded milestones are tracked; starting the same config again overwrites its
            // start time.
            if (it.milestone == Milestone.Loaded) {
                webAppTimeMilestones[it.configName] = it.webAppName to timeSource.epochMillis
            }
        }
    }

    /**
     * Synchronized
     */
    @Synchronized
    override fun onTimeMeasureStop(milestone: MetricKey) {
        (milestone as? StatsProvider)?.webAppInfo?.let {
            if (it.milestone == Milestone.Loaded) {
                // Clears the current name only if it still points at this config, so a later leave
                // does not treat a finished load as canceled.
                currentWebAppConfigName.compareAndSet(it.configName, null)
                val timeStart = webAppTimeMilestones.remove(it.configName)?.second ?: return
                val duration = timeSource.epochMillis - timeStart
                // Reported under the milestone's own metric name; for example, a start at 2,000 ms
                // and a stop at 2,600 ms give 600.
                reportTimeMilestone(milestone.metricName, duration)
            }
        }
    }

    /**
     * Synchronized
     */
    @Synchronized
    override fun reportTimeMilestone(metricName: String, durationMillis: Long) {
        val reporter = this.reporter
        if (reporter == null) {
            // The queue is created lazily on the first milestone that arrives before a reporter
            // exists.
            val queue = reporterQueue ?: ArrayList<Pair<String, Long>>().also {
                reporterQueue = it
            }
            queue += metricName to durationMillis
        } else {
            reporter.reportTimeMilestone(metricName, durationMillis)
        }
        // Also writes a debug log line, but only while CrashLogger logging is enabled.
        if (CrashLogger.isLoggingEnabled()) {
            val message = "RumReporter " + metricName + " durationMillis=" + durationMillis
            Log.d(
                "Shoply",
                CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
            )
        }
    }

    private fun getExperimentSlots(experiments: Experiments): RumExperimentSlots {
        return RumExperimentSlots.fromExperimentBuckets(experiments.experimentPairs)
    }

    override fun onContextAvailable(parentUi: RootUi) {
        // Registers for lifecycle events so that onActivityPause runs when the activity pauses.
        parentUi.activity.lifecycle.addObserver(this)
    }

    override fun onContextUnavailable() {
        // nothing to do
    }

    @Throws(IOException::class)
    override fun reportError(throwable: Throwable) {
        // Errors reported while no reporter exists are dropped rather than queued.
        reporter?.reportError(throwable.describeThrowable(), throwable)
    }
}
