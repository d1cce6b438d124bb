/*
 * Contract for starting and stopping milestone timers and recording a duration in milliseconds by
 * metric name.
 */
package app.metrics

interface Chronograph {
    fun start(milestone: MetricKey)

    fun stop(milestone: MetricKey)

    fun record(metricName: String, durationMillis: Long)
}
