/*
 * Names a metric by a single string, its metricName.
 */
package app.metrics

interface MetricKey {
    val metricName: String
}
