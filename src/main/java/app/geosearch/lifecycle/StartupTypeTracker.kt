/*
 * Derives the startup type from process-level flags. The first onAppStart after launch gives COLD.
 * Any later one after reset gives WARM once onActivityResumed has run, and HOT before that.
 */
package app.geosearch.lifecycle

import androidx.annotation.MainThread

import com.yandex.metrica.MviMetricsReporter

object StartupTypeTracker {
    private var coldStart = false
    private var processStarted = false
    private var activityResumed = false
    private var firstLaunch = true

    @get:MainThread
    val startupType get() = when {
        coldStart -> MviMetricsReporter.StartupType.COLD
        processStarted && activityResumed -> MviMetricsReporter.StartupType.WARM
        else -> MviMetricsReporter.StartupType.HOT
    }

    @MainThread
    fun onAppStart() {
        coldStart = firstLaunch
        firstLaunch = false
        processStarted = true
    }

    @MainThread
    fun reset() {
        // firstLaunch is left alone, so COLD cannot recur after the first start.
        coldStart = false
        processStarted = false
        activityResumed = false
    }

    @MainThread
    fun onActivityResumed() {
        activityResumed = true
    }
}
