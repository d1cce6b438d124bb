package bridarel.analytics

import com.yandex.xplat.common.h3_2
import com.yandex.xplat.common.i0_2
import com.yandex.xplat.common.k3_2
import com.yandex.xplat.common.p0_2
import com.yandex.xplat.common.r0_2
import com.yandex.xplat.common.x0_2
import com.yandex.xplat.common.q0_2

open class Bridarel {
    val eventName: String
    private val attributes: Map<String, q0_2>

    /**
     * The name is written into the fields last, so it overrides any name already in the state.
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

        private fun reportTo(reporter: EventReporter, event: Bridarel?) {
            event?.let {
                reporter.report(BridarelEvent.fromBridarel(it))
            }
        }
    }

    open fun fail(reason: String?, moreValues: EntryState?): Bridarel {
        val eventName = eventName + BridarelKeys.failureSuffix
        // The parent's own id becomes origin_bridarel_id. create then replaces the copied
        // bridarel_id with a new id.
        val originId = getLongAttribute(BridarelKeys.bridarelIdKey)
            ?: return Companion.createError(eventName, "Origin bridarel id was not found")
        // create copies the attributes, so the chained calls below leave this event unchanged.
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
    open fun <T> bindPromise(promise: h3_2<T>): h3_2<T> {
        val beginTimeMillis = BridarelConfig.timeProvider.now()
        val withElapsedTime: () -> EntryState = {
            val duration = BridarelConfig.timeProvider.now() - beginTimeMillis
            EntryState.create(mutableMapOf()).withDuration(duration)
        }
        // The start event is reported before any promise callbacks are attached.
        reportDefault()
        promise
            .g { this.succeed(withElapsedTime()).reportDefault() }
            .b { e ->
                fail(e.message, withElapsedTime()).reportDefault() }
        return promise
    }

    open fun toMap(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        k3_2.a(attributes) { v, k ->
            x0_2.b(v)?.let { converted ->
                k3_2.d(map, k, converted)
            }
        }
        return map
    }

    open fun getLongAttribute(attribute: String): Long? {
        val jsonInteger = i0_2.z(attributes[attribute]) ?: return null
        // Returns null when the attribute is missing or not an integer.
        if (jsonInteger.c() != r0_2.integer) { return null }

        return (jsonInteger as p0_2).i()
    }

    open fun reportDefault() = report(BridarelConfig.reporter)

    open fun report(reporter: EventReporter) {
        var middleware = BridarelConfig.pipeline.middleware
        if (BridarelConfig.pipeline.isEnabled(this)) {
            reportTo(reporter, middleware.next)
            // The middleware is read again because a pipeline may return a new instance on each
            // access, as NoOpEventPipeline does.
            middleware = BridarelConfig.pipeline.middleware
        }
        // Reports the transformed event every time, whether or not the pipeline is enabled.
        reportTo(reporter, middleware.transform(this))
    }
}
