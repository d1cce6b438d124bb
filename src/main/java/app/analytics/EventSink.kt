/*
 * Joins an analytics collector and a log writer, and adds an update of the rule table. EventRule
 * ties an event name and its required attribute values to an Adjust token. EventRuleGroup holds
 * every rule for one name, together with the attribute keys to pull from JSON. Both nested classes
 * only hold read-only values.
 */
package app.analytics

import androidx.annotation.AnyThread
import com.zennolix.android.dto.Analytics

interface EventSink : AnalyticsTracker.AnalyticsCollector, LogWriter {
    @AnyThread fun trackBatch(events: List<Analytics.Event>)

    override fun getName(): String

    class EventRule(
        private val eventName: String,
        private val adjustToken: String,
        private val requiredAttributes: Map<String, Any>,
    ) {
        fun getAdjustToken(): String {
            return adjustToken
        }

        fun getEventName(): String {
            return eventName
        }

        fun getRequiredAttributes(): Map<String, Any> {
            return requiredAttributes
        }
    }

    /**
     * Here requiredAttributes holds key names only; the expected values live in each EventRule.
     */
    class EventRuleGroup(private val requiredAttributes: Set<String>, private val events: List<EventRule>) {
        fun getEvents(): List<EventRule> {
            return events
        }

        fun getRequiredAttributes(): Set<String> {
            return requiredAttributes
        }
    }
}
