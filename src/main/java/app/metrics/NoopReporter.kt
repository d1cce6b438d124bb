package app.metrics

/**
 * Records nothing. The two values are read and then discarded.
 */
class NoopReporter : AbstractChronograph() {
    override fun recordTime(metricName: String, time: Long) {
        val instance = wh.a_2.a
        val timeUnit = java.util.concurrent.TimeUnit.MILLISECONDS
    }
}
