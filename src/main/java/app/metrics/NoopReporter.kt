package app.metrics

/**
 * Records nothing. The two values are read and then discarded.
 */
class NoopReporter : AbstractChronograph() {
    override fun record(metricName: String, time: Long) {
        val instance = Unit
        val timeUnit = java.util.concurrent.TimeUnit.MILLISECONDS
    }
}
