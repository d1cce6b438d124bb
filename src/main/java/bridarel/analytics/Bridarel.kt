/*
 * Builds named analytics events as fixed attribute maps and derives success and failure follow-ups
 * that point back to the parent's id. Events start from create, which adds a fresh id, or from
 * createError. succeed and fail copy the parent's attributes, add the origin id and any extra
 * values, and pass the result back through create. report lets the pipeline's middleware add or
 * replace events, and reportTo converts each remaining event with BridarelEvent.fromBridarel.
 */
package bridarel.analytics

import com.yandex.xplat.common.JsonInteger
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.JsonValueConverter
import com.yandex.xplat.common.JsonValueType
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.forEachEntry
import com.yandex.xplat.common.setEntry
import com.yandex.xplat.common.undefinedToNull

open class Bridarel {
    val eventName: String
    private val attributes: Map<String, JsonNode>

    /**
     * withName writes into the passed state itself, and that state's fields map becomes
     * attributes, so the caller's EntryState and this event share one map. create has already set
     * the name, so this write stores the same value again.
     */
    private constructor(name: String, eb: EntryState) {
        eventName = name
        attributes = eb.withName(name).fields
    }

    companion object {
        fun create(name: String, eb: EntryState): Bridarel {
            // Every event built here gets a fresh bridarel id from the shared provider.
            return Bridarel(name, eb.withBridarelId(BridarelConfig.idProvider.id).withName(name))
        }

        fun createError(event: String, errorMessage: String): Bridarel {
            // This skips create, so the error event has no bridarel id, and calling succeed or fail
            // on it gives another error event.
            return Bridarel(BridarelKeys.errorName, (
                EntryState.createFrom("error")
            ).withSuccessFlag().withReason(errorMessage).withEvent(event))
        }

        /**
         * A null event, such as a middleware returning null, is dropped without reaching the
         * reporter.
         */
        private fun reportTo(reporter: EventReporter, event: Bridarel?) {
            event?.let {
                reporter.report(BridarelEvent.fromBridarel(it))
            }
        }
    }

    /**
     * For example, failing "load" with reason "timeout" yields "load_failure" carrying the
     * attributes of "load", origin_bridarel_id set to load's id, the reason, a new bridarel_id,
     * and any moreValues keys overriding the rest.
     */
    open fun fail(reason: String?, moreValues: EntryState?): Bridarel {
        val eventName = eventName + BridarelKeys.failureSuffix
        // The parent's own id becomes origin_bridarel_id. create then replaces the copied
        // bridarel_id with a new id.
        val originId = getLongAttribute(BridarelKeys.bridarelIdKey)
            ?: return Companion.createError(eventName, "Origin bridarel id was not found")
        val eb = (EntryState.create(
            attributes
        ).withOriginBridarelId(originId))
            .withSuccessFlag()
            .withReason(reason)
            .let {v -> if (moreValues == null) v else v.merge(moreValues!!)}
        return create(
            eventName,
            eb
        )
    }

    open fun succeed(moreValues: EntryState?): Bridarel {
        val eventName = eventName + BridarelKeys.successSuffix
        // An event without an integer bridarel_id, such as one from createError, yields an ERROR
        // event that names the intended success event instead.
        val originId = getLongAttribute(BridarelKeys.bridarelIdKey)
            ?: return Companion.createError(eventName, "Origin bridarel id was not found")
        val eb = EntryState.create(
            attributes
        ).withOriginBridarelId(originId)
            .let {v -> if (moreValues == null) v else v.merge(moreValues!!)}

        return create(
            eventName,
            eb
        )
    }

    // Reports this event now, then a success or failure event with the elapsed time once the promise settles.
    open fun <T> track(promise: Promise<T>): Promise<T> {
        val beginTimeMillis = BridarelConfig.timeProvider.now()
        // Runs at settle time, so a begin of 1000 and a settle at 1250 give a duration of 250.
        val withElapsedTime: () -> EntryState = {
            val duration = BridarelConfig.timeProvider.now() - beginTimeMillis
            EntryState.create(mutableMapOf()).withDuration(duration)
        }
        reportDefault()
        // The chain attached here is not returned; the caller gets the original promise.
        promise
            .map { this.succeed(withElapsedTime()).reportDefault() }
            .onFailure { e ->
                fail(e.message, withElapsedTime()).reportDefault() }
        return promise
    }

    open fun toMap(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        // Entries whose JSON value converts to null are left out, so the map holds no null values.
        attributes.forEachEntry { v, k ->
            JsonValueConverter.toJava(v)?.let { converted ->
                map.setEntry(k, converted)
            }
        }
        return map
    }

    /**
     * Null when the key is absent, undefined, or holds a non-integer node, such as the string "5".
     */
    open fun getLongAttribute(attribute: String): Long? {
        val jsonInteger = undefinedToNull(attributes[attribute]) ?: return null
        if (jsonInteger.kind != JsonValueType.integer) { return null }

        return (jsonInteger as JsonInteger).toLong()
    }

    open fun reportDefault() = report(BridarelConfig.reporter)

    /**
     * When the pipeline is enabled, middleware.next is reported first if it is non-null, and
     * middleware is read again because the pipeline may return a new instance on each read. The
     * transformed event is reported last; with NoOpEventPipeline that is exactly this event.
     */
    open fun report(reporter: EventReporter = BridarelConfig.reporter) {
        var middleware = BridarelConfig.pipeline.middleware
        if (BridarelConfig.pipeline.isEnabled(this)) {
            reportTo(reporter, middleware.next)
            middleware = BridarelConfig.pipeline.middleware
        }
        reportTo(reporter, middleware.transform(this))
    }
}
