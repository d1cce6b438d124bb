/*
 * Fans each start, stop and record call out to every wrapped chronograph in array order.
 */
package app.metrics

class CompositeChronograph(private val chronographs: Array<Chronograph>) : Chronograph {

    override fun start(milestone: MetricKey) {
        // An empty array turns every call into a no-op.
        chronographs.forEach { it.start(milestone) }
    }

    override fun stop(milestone: MetricKey) {
        chronographs.forEach { it.stop(milestone) }
    }

    override fun record(metricName: String, durationMillis: Long) {
        chronographs.forEach { it.record(metricName, durationMillis) }
    }

}
