/*
 * Picks a chronograph from build flags: NoopReporter for perf builds, logging plus RUM for dev
 * releases, and RUM alone otherwise.
 */
package app.metrics

import app.build.AppFlags

class ChronographFactory(private val rumReporterFacade: PerfListener) {

    fun createChronograph(): Chronograph =
            when {
                // IS_PERF is checked first, so it wins when both flags are set.
                AppFlags.IS_PERF -> NoopReporter()
                AppFlags.IS_DEV_RELEASE -> CompositeChronograph(arrayOf<Chronograph>(LoggingReporter(), RumMetricsReporter(rumReporterFacade)))
                else -> RumMetricsReporter(rumReporterFacade)
            }

}
