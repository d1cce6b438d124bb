/*
 * Chronograph that logs each recorded metric name and time through CrashLogger.d and, when a
 * listener is supplied, forwards every start and stop to it after the base class has handled them.
 */
package app.metrics

import app.util.CrashLogger

internal class LoggingReporter(private val rumReporterFacade: PerfListener? = null) : AbstractChronograph() {

    override fun record(metricName: String, time: Long) {
        CrashLogger.d {
            "<-$metricName time=$time"
        }
    }

    override fun start(milestone: MetricKey) {
        super.start(milestone)
        rumReporterFacade?.onTimeMeasureStart(milestone)
    }

    override fun stop(milestone: MetricKey) {
        super.stop(milestone)
        rumReporterFacade?.onTimeMeasureStop(milestone)
    }
}
