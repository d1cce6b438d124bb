/*
 * Keeps a name-keyed set of analytics entries and answers level lookups for collectors. An update
 * merges incoming entries over the construction-time defaults and swaps the result in as one
 * array. It then passes the events of an incoming "adjust" entry to the event sink.
 */
package app.data

import androidx.annotation.AnyThread
import app.analytics.AnalyticsTracker
import app.analytics.EventSink
import com.zennolix.android.dto.Analytics

class AnalyticsRegistry(
    defaults: Collection<Analytics.Analytic>,
    private val adjustKit: EventSink
) {
    private val defaults = defaults.toTypedArray()

    private var current = this.defaults

    @AnyThread
    fun getAnalyticId(collector: AnalyticsTracker.AnalyticsCollector): Int {
        val name = collector.getName()
        current.forEach {
            if (it.name == name) return it.level
        }
        // Collectors whose name matches no current entry get level 0.
        return 0
    }

    @AnyThread
    fun updateAnalytics(analytics: Analytics) {
        val map = mutableMapOf<String, Analytics.Analytic>()
        defaults.forEach { map[it.name] = it }
        analytics.analytics.forEach { map[it.name] = it }
        current = map.values.toTypedArray()
        forwardAdjustEvent(analytics)
    }

    private fun forwardAdjustEvent(analytics: Analytics) {
        analytics.analytics.firstOrNull { it.name == "adjust" }
            ?.let { analytic ->
                adjustKit.trackBatch(analytic.events)
            }
    }
}
