/*
 * Turns metrics and exceptions into events named with an EdTech prefix and hands them to the
 * collector given to setSink. Until a sink is set, events are dropped with an error log. Shared
 * attributes sit in a concurrent map: the inBackground flag switched by onBackground and
 * onForeground, ids accepted by setAttribute, and ids loaded lazily from prefs. Caller maps are
 * merged with these and stamped with event time and network state.
 */
package app.analytics

import android.os.SystemClock
import android.util.Log
import app.build.AppEnvironment
import app.util.CrashLogger
import app.util.causeChain
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.DateUtils2
import java.util.concurrent.ConcurrentHashMap

class MetricsReporterImpl(
        time: DateUtils2,
        private val environment: AppEnvironment,
        private val prefs: Prefs
) : MetricsReporter {
    private var sink: AnalyticsTracker.AnalyticsCollector? = null
    /**
     * setAttribute ignores any name outside this set.
     */
    private val allowedKeys = hashSetOf("zennolixDUID", "zennolixUID", "distinctId", "googleAdId", "selectedCity",
        "ExperimentIDs"
    )
    /**
     * Built from the gap between wall time and elapsed realtime, taken once at construction,
     * together with the elapsed-realtime clock.
     */
    private val timeTracker: EpochClock = SystemClock.elapsedRealtime().let { elapsed ->
        EpochClock(time.nowMillis() - elapsed, SystemClock::elapsedRealtime)
    }
    private val attributes = ConcurrentHashMap<String, Any>()
    private val backgroundKey = "inBackground"

    init {
        // The reporter counts as in the background until onForeground is called.
        attributes[backgroundKey] = true
    }

    override fun reportException(name: String, error: Throwable, transform: ((MutableMap<String, Any>) -> MutableMap<String, Any>)?) {
        // When transform is null, this base map is sent unchanged; otherwise whatever transform
        // returns is sent.
        return reportMetric(name, mutableMapOf<String, Any>(
                "exception" to error.javaClass.simpleName,
                "exceptionDetails" to error.causeChain(),
        ).let { map ->
            transform?.invoke(map) ?: map
        })
    }

    override fun reportMetric(name: String, attributes: MutableMap<String, Any>?) {
        val sink = sink
        if (sink == null) {
            if (CrashLogger.isReportingEnabled()) {
                Log.e("Lessy", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} metrics is not initialized")
            }
            return
        }
        // A null map sends the shared map itself, without prefs ids, timestamp or network status.
        // A non-null map is filled in place first. For example, reportMetric("Open", null) emits
        // EdTechOpen with only the shared attributes.
        sink.onEvent("EdTech$name", attributes?.also(::fillDefaults) ?: this.attributes)
    }

    fun setAttribute(name: String, value: Any) {
        if (name in allowedKeys) {
            attributes[name] = value
        }
    }

    fun onBackground() {
        attributes[backgroundKey] = true
    }

    fun onForeground() {
        attributes[backgroundKey] = false
    }

    fun setSink(sink: AnalyticsTracker.AnalyticsCollector?) {
        this.sink = sink
    }

    /**
     * Runs under the instance lock, so concurrent events load ids from prefs one at a time.
     */
    @Synchronized private fun fillDefaults(map: MutableMap<String, Any>) {
        // Ids are read from prefs only while zennolixDUID is absent; empty values are skipped, so
        // prefs are read again on the next event.
        if (!attributes.containsKey("zennolixDUID")) {
            if (prefs.zennolixDuid.isNotEmpty()) attributes["zennolixDUID"] = prefs.zennolixDuid
            if (prefs.zennolixUid.isNotEmpty()) attributes["zennolixUID"] = prefs.zennolixUid
            if (prefs.distinctId.isNotEmpty()) attributes["distinctId"] = prefs.distinctId
        }
        // Shared attributes overwrite the caller's keys of the same name, but EventMSTimestamp and
        // NetworkStatus set by the caller are kept.
        map.putAll(attributes)
        if (!map.containsKey("EventMSTimestamp")) {
            map["EventMSTimestamp"] = timeTracker.currentEpochMillis()
        }
        if (!map.containsKey("NetworkStatus")) {
            map["NetworkStatus"] = environment.isOnline
        }
    }
}
