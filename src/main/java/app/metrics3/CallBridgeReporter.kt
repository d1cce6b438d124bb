/*
 * Forwards each recorded bridge call timing to the PerfListener as a time milestone named after
 * the method, ignoring the elapsed value.
 */
package app.metrics3

import app.metrics.PerfListener

internal class CallBridgeReporter(private val rumReporterFacade: PerfListener) : TimingCollector {
    override fun record(method: String, timestamp: Long, elapsed: Long) {
        rumReporterFacade.reportTimeMilestone("CallBridgeMethod:$method", timestamp)
    }
}
