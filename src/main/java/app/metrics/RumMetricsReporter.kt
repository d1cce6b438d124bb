/*
 * Chronograph that records each metric into a time histogram created once per metric name and
 * cached in a concurrent map, and forwards every start and stop to the listener after the base
 * class has handled them.
 */
package app.metrics

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import com.yandex.pulse.histogram.StatusReporter
import com.yandex.pulse.histogram.LoggerFactory

internal class RumMetricsReporter(private val rumReporterFacade: PerfListener) : AbstractChronograph() {

    private val timers2 = ConcurrentHashMap<String, StatusReporter>()

    override fun record(metricName: String, time: Long) {
        val timer = timers2[metricName] ?: LoggerFactory.createTimeHistogram(metricName).also {
            timers2[metricName] = it
        }
        // The value is always recorded as milliseconds, so whatever calls record must pass
        // milliseconds.
        timer.recordTime(time, TimeUnit.MILLISECONDS)
    }

    override fun start(milestone: MetricKey) {
        super.start(milestone)
        rumReporterFacade.onTimeMeasureStart(milestone)
    }

    override fun stop(milestone: MetricKey) {
        super.stop(milestone)
        rumReporterFacade.onTimeMeasureStop(milestone)
    }
}
