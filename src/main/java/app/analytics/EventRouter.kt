/*
 * Routes analytics events to Adjust tokens by rules that arrive through trackBatch. That call
 * groups server event definitions by name into a table. onEvent takes ready argument maps, and
 * write takes a JSON string from which only the needed keys are read. Both look up the group for
 * the event name and send the token of every rule whose required attribute values match. Names
 * with no group are dropped. Activity pause and resume go to the tracker, and location updates are
 * ignored.
 */
package app.analytics

import android.app.Activity
import android.util.Log
import androidx.annotation.AnyThread
import app.util.CrashLogger
import app.util.NumericHelper
import com.zennolix.android.AndroidLocation
import com.zennolix.android.dto.Analytics
import com.squareup.moshi.JsonReader
import okio.Buffer

class EventRouter(private val tracker: AdjustTracker) : EventSink {

    /**
     * Maps an event name to its rule group; it is empty until the first trackBatch, so events
     * before that are dropped.
     */
    private var rules = mapOf<String, EventSink.EventRuleGroup>()

    /**
     * Reads only the top-level keys named in requiredAttributes; nested objects and nulls are
     * skipped. For example, {"a":1,"b":"x","c":{}} with keys {a, c} gives {a=1.0}. Malformed JSON
     * throws out of this method, and the finally block only empties the buffer.
     */
    private fun parseJsonAttributes(json: String, requiredAttributes: Set<String>): Map<String, Any> {
        val buffer = Buffer().writeUtf8(json)
        val reader = JsonReader.of(buffer)
        return hashMapOf<String, Any>().also { map ->
            try {
                reader.beginObject()
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    if (name !in requiredAttributes) {
                        reader.skipValue()
                        continue
                    }
                    when (reader.peek()) {
                        // nextDouble makes every number a Double, so 3 becomes 3.0; fheq compares
                        // numbers as doubles, so a rule declaring Int 3 still matches.
                        JsonReader.Token.NUMBER -> map[name] = reader.nextDouble()
                        JsonReader.Token.BOOLEAN -> map[name] = reader.nextBoolean()
                        JsonReader.Token.STRING -> map[name] = reader.nextString()
                        JsonReader.Token.BEGIN_ARRAY -> map[name] = reader.readList()
                        else -> reader.skipValue()
                    }
                }
            } finally {
                buffer.clear()
            }
        }
    }

    // Keeps only number, boolean and string items of the array.
    private fun JsonReader.readList() = mutableListOf<Any>().also { list ->
        beginArray()
        while (hasNext()) {
            // readJsonValue can also return nested lists, maps or null; these are consumed but
            // dropped by the filter.
            readJsonValue()
                ?.takeIf { value -> value is Number || value is Boolean || value is String }
                ?.let { value -> list.add(value) }
        }
        endArray()
    }

    /**
     * Equal only when sizes match and items pair up in iteration order, so [1, 2] does not equal
     * [2, 1].
     */
    private fun Collection<*>.fheq(other: Collection<*>): Boolean {
        if (size != other.size) return false
        return zip(other).all { (av, ev) -> av.fheq(ev) }
    }

    // Numbers are compared approximately as doubles, collections item by item.
    private fun Any?.fheq(rhs: Any?): Boolean {
        return when {
            this is Collection<*> && rhs is Collection<*> -> fheq(rhs)
            // Both sides become doubles: a boxed Int 5 is never == a Double 5.0, but here they
            // reach NumericHelper.approxEqual.
            rhs is Number && this is Number -> NumericHelper.approxEqual(rhs.toDouble(), toDouble())
            else -> this == rhs
        }
    }

    private fun Map<String, Any?>.matches(eventRule: EventSink.EventRule): Boolean {
        val requiredAttributes = eventRule.getRequiredAttributes()
        // A rule with no required attributes matches any event. A missing key reads as null and
        // never matches, because declared values are non-null.
        return requiredAttributes.isEmpty() || requiredAttributes.all { (name, decl) -> decl.fheq(this[name]) }
    }

    /**
     * Every matching rule fires, in rule order, so one event can send several Adjust tokens.
     */
    private fun Map<String, Any?>.dispatch(rules: List<EventSink.EventRule>) {
        rules.forEach { rule ->
            if (matches(rule)) {
                if (CrashLogger.isLoggingEnabled()) {
                    // The Throwable is created only to get a caller tag for the debug line.
                    Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name +
                            " Adjust.trackEvent eventName=${rule.getEventName()} adjustToken=${rule.getAdjustToken()}")
                }
                tracker.trackEvent(rule.getAdjustToken())
            }
        }
    }

    override fun onEvent(name: String, args: Map<String, Any?>) {
        val eventGroup = rules[name] ?: return
        args.dispatch(eventGroup.getEvents())
    }

    override fun write(logName: String, json: String) {
        val eventGroup = rules[logName] ?: return
        // The group's key set is the union of its rules' keys. When it is empty, every rule
        // declares none, so all of them fire without any parsing.
        val attributes = eventGroup.getRequiredAttributes()
        val args = when {
            attributes.isEmpty() -> emptyMap()
            else -> parseJsonAttributes(json, attributes)
        }
        args.dispatch(eventGroup.getEvents())
    }

    @AnyThread override fun trackBatch(events: List<Analytics.Event>) {
        val newRules = events.groupBy { it.name }.mapValues { (_, events) ->
            val attributes = when {
                // groupBy never yields an empty list, so the first branch is the single-rule case.
                // Both branches give the union of required keys: rules with {a} and {a, b} give
                // {a, b}.
                events.size == 0 || events.size == 1 -> events.firstOrNull()?.requiredAttributes?.keys ?: emptySet()
                else -> events.flatMap { it.requiredAttributes.keys }.toSet()
            }
            EventSink.EventRuleGroup(attributes, events.map {
                EventSink.EventRule(it.name, it.adjustToken, it.requiredAttributes)
            })
        }
        // The table is replaced, not merged, so names missing from this batch lose their rules.
        rules = newRules
    }

    override fun getName(): String {
        return "adjust"
    }

    override fun onActivityResumed(activity: Activity) {
        tracker.onActivityResume()
    }

    override fun onActivityPaused(activity: Activity) {
        tracker.onActivityPause()
    }

    override fun onLocationChanged(location: AndroidLocation?) {}
}
