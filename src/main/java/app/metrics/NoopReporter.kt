/*
 * Chronograph whose record step discards every metric name and time.
 */
package app.metrics

/**
 * Records nothing.
 */
class NoopReporter : AbstractChronograph() {
    override fun record(metricName: String, time: Long) {
    }
}
