/*
 * Derives a metric name from a config name. For example, milestone Start with "feed/main@2" gives
 * "WebApp.feed-main.Start". webAppInfo exists only when a milestone is passed.
 */
package app.metrics

import app.metrics3.StatsProvider
import app.metrics3.WebAppInfo

internal class WebAppMetric(
    kindPrefix: String, kindSuffix: String, configName: String, milestone: Milestone? = null
) : MetricKey, StatsProvider {
    private val stats = configName.substringBefore('@').replace('/', '-')
    override val webAppInfo = milestone?.let { WebAppInfo(stats, configName, it) }
    override val metricName = "$kindPrefix.${stats}.$kindSuffix"
}
