/*
 * Launch stages of a web view, each turned into a WebAppMetric key for a given config name.
 */
package app.metrics

enum class LaunchStage {

    Start,
    Created,
    ResourcesLoaded;

    fun kind(configName: String): MetricKey = WebAppMetric("WebView", name, configName)

}
