/*
 * Turns analytics events into timestamped records. onEvent serializes its argument map to JSON and
 * hands it to write. write stamps the current local time with a fixed offset, queues an Event when
 * the schemata pipeline was enabled at construction, and emits a debug line. Lifecycle and
 * location callbacks only produce debug lines, through file-level helpers that build their
 * messages only when CrashLogger reports logging enabled.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.util.Log
import app.build.AppEnvironment
import app.util.CrashLogger
import app.webview.JsonText
import com.zennolix.android.AndroidLocation
import com.zennolix.android.data.Prefs
import com.zennolix.android.metrics.Event
import com.zennolix.android.metrics.Schemata
import com.zennolix.android.model.DateUtils2 as TimeSource
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient

class EventLogger(
    ctx: Context,
    env: AppEnvironment,
    time: TimeSource,
    httpClient: OkHttpClient,
    moshi: Moshi,
    prefs: Prefs,
    schemataPublisher: EventStream
) : LogWriter, AnalyticsTracker.AnalyticsCollector {

    override fun getName(): String = "log"

    /**
     * A raw Map adapter, so any argument map, whatever its value types, is written as one JSON
     * object.
     */
    private val mapAdapter = moshi.adapter(Map::class.java)
    private val schemata: Schemata?
    private val clock: IsoDateFormatter

    init {
        // The preference is read once, so changing it later has no effect on this instance. When
        // it is null, write skips queuing and only logs.
        schemata = if (prefs.isSchemataEnabled) Schemata(env, httpClient, prefs, moshi, schemataPublisher) else null
        // The zone offset is fixed here at construction and reused for every event.
        clock = IsoDateFormatter.create(time)
        ctx.init()
    }

    override fun write(name: String, jsonValue: String) {
        val date = clock.formatNow()
        val event = Event(date, name, JsonText(jsonValue))
        schemata?.enqueue(event)
        // The lambda is inlined and run only when logging is on, so the string conversions below
        // cost nothing otherwise.
        logDebug {
            // The name and the date go through JsonText.fromString, while the payload is spliced
            // in exactly as given to write.
            val jsonName = JsonText.fromString(name)
            val jsonDate = JsonText.fromString(date)
            "sendEvent {\"date\":${jsonDate},\"name\":${jsonName},\"payload\":${jsonValue}}"
        }
    }

    override fun onEvent(name: String, args: Map<String, Any?>) {
        val jsonValue = mapAdapter.toJson(args)
        write(name, jsonValue)
    }

    override fun onActivityResumed(act: Activity) {
        resumeActivity(act)
    }

    override fun onActivityPaused(act: Activity) {
        pauseActivity(act)
    }

    override fun onLocationChanged(location: AndroidLocation?) {
        setLocation(location)
    }
}

// Debug log line prefixed with the caller info and the current thread name
private inline fun logDebug(message: () -> String) {
    // A fresh Throwable is passed so the tag is derived from the current call stack.
    if (CrashLogger.isLoggingEnabled()) {
        Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message())
    }
}

/**
 * An extension on Context so the constructor can call ctx.init(). It only logs the context's class
 * name.
 */
private fun Context.init() = logDebug { "init ${javaClass.simpleName}" }
private fun resumeActivity(act: Activity) = logDebug { "resumeActivity ${act.javaClass.simpleName}" }
private fun pauseActivity(act: Activity) = logDebug { "pauseActivity ${act.javaClass.simpleName}" }
private fun setLocation(location: AndroidLocation?) = logDebug { "setLocation $location" }
