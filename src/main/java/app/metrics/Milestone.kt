/*
 * Three timing milestones, each building a WebApp metric key for a config name.
 */
package app.metrics

enum class Milestone {
    Start, Loaded, ContentAppears;

    fun kind(configName: String): MetricKey = WebAppMetric("WebApp", name, configName, this)
}
