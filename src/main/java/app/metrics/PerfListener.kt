/*
 * Listener for session start, named time milestones, start and stop of keyed measurements, errors,
 * and a main-thread view update.
 */
package app.metrics

import androidx.annotation.MainThread
import app.session.SessionStartObserver
import java.io.IOException

interface PerfListener : SessionStartObserver {
    fun reportTimeMilestone(milestone: String, time: Long)
    fun onTimeMeasureStart(key: MetricKey)
    fun onTimeMeasureStop(key: MetricKey)
    @Throws(IOException::class)
    fun reportError(error: Throwable)
    @MainThread
    fun onMainUpdateView()
}
