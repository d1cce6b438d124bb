/*
 * Runs the startup configuration load on a worker thread and turns a failure into an error-stub
 * type for the caller to show. The timer around updateConfigs is stopped even when the update
 * throws. After a successful update, analytics are read from the new context and handed to
 * analyticsRepo, and then the tab badges are refreshed. A null result means the whole sequence
 * succeeded.
 */
package com.zennolix.android.model.calibrator

import app.data.AnalyticsRegistry
import android.util.Log
import androidx.annotation.WorkerThread
import com.zennolix.android.model.webapp.TabBadgeCounter
import app.errorstub.ErrorStubType
import app.util.CrashLogger
import rd.ThrowableFormatter
import app.metrics.StartupListener
import app.recycler.PresenterExecutors

class ConfigsPreloader(
    private val configsProvider: Lazy<Configs>,
    private val analyticsRepo: AnalyticsRegistry,
    private val schedulerProvider: PresenterExecutors,
    private val launchChronographAdapter: StartupListener,
    private val badgeCoordinatorProvider: Lazy<TabBadgeCounter>
) {

    @WorkerThread
    private fun loadConfigs(): ErrorStubType? {
        val configs = configsProvider.value
        launchChronographAdapter.startConfigs()
        try {
            // The argument is half the background concurrency, but at least 2: a concurrency of 8
            // gives 4, while 2 gives 1, which is raised to 2.
            configs.updateConfigs(
                (schedulerProvider.backgroundConcurrency / 2).coerceAtLeast(2)
            )
        } catch (e: Throwable) {
            if (CrashLogger.isLoggingEnabled()) {
                val message = "load configs error " + ThrowableFormatter.describe(e)
                Log.e(
                    "Lessy",
                    CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
                )
            }
            // Only the validation exception gets its own stub type; every other Throwable maps to
            // the generic load error.
            return if (e is CalibratorConfigsLoader.InvalidConfigException)
                ErrorStubType.CONFIG_VALIDATION_ERROR
            else
                ErrorStubType.CONFIG_LOAD_ERROR
        } finally {
            launchChronographAdapter.stopConfigs()
        }
        // Blocks until analytics are available, which returns at once because a successful update
        // has already set the context. An analytics error is logged and swallowed, so
        // analyticsRepo stays unchanged and the load still counts as successful.
        configs.loadAnalytics()
            .doOnError { e ->
                if (CrashLogger.isLoggingEnabled()) {
                    val message = "load configs analytics error " + ThrowableFormatter.describeThrowable(e)
                    Log.e(
                        "Lessy",
                        CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message
                    )
                }
            }
            .toMaybe()
            .onErrorComplete()
            .blockingGet()
            ?.also {
                analyticsRepo.updateAnalytics(it)
            }
        return null
    }

    @WorkerThread
    fun load(): ErrorStubType? {
        // Badges are refreshed only when configs loaded without error.
        loadConfigs()?.let { return it }
        badgeCoordinatorProvider.value.refreshBadges()
        return null
    }
}
