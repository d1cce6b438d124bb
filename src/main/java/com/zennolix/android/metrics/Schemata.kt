/*
 * Batches analytics events and posts them as one JSON array to a schema-checking endpoint. When
 * analytics debug is on in prefs, it then publishes a pass or fail result for each event to the
 * event stream. enqueue adds events to a shared pending list and schedules one flush on the main
 * thread a second later, so every event enqueued before that flush runs joins the same batch.
 * flush takes and clears the list under the same lock, serializes it and hands it to send, which
 * posts it asynchronously. The response body is parsed into EventsResponse, and buildResults
 * passes an event only when the status is 200 and the server did not name it as invalid.
 */
package com.zennolix.android.metrics

import app.analytics.EventStream
import app.analytics.SchemataEvent
import android.net.Uri
import app.build.AppEnvironment
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.LoggingInterceptor
import com.zennolix.android.model.MockInterceptor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.reactivex.disposables.Disposable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import app.scheduler.AndroidSchedulers
import app.util.describeThrowable as describe
import app.util.CrashLogger
import app.util.logd
import app.util.stackTraceString
import java.io.IOException
import java.util.concurrent.TimeUnit

class Schemata(
    private val env: AppEnvironment,
    httpClient: OkHttpClient,
    private val prefs: Prefs,
    moshi: Moshi,
    private val schemataPublisher: EventStream
) {

    companion object {
        /**
         * Delay between the first enqueue of a batch and its flush; events arriving within this
         * window share one request.
         */
        private const val FLUSH_INTERVAL_SECONDS = 1L

        /**
         * Sent only when prefs.schemataHide is non-empty, through appendIfNotEmpty.
         */
        private const val QUERY_PARAM_HIDE = "hide"
    }

    /**
     * Expected response body: an errors object holding the list of events the server rejected,
     * each identified by event name.
     */
    @JsonClass(generateAdapter = true)
    data class EventsResponse(val errors: EventsErrors)
    @JsonClass(generateAdapter = true)
    data class EventsErrors(@Json(name = "invalid_events") val invalidEvents: List<InvalidEvent>)

    @JsonClass(generateAdapter = true)
    data class InvalidEvent(val event: String)

    private val eventAdapter: JsonAdapter<Event> = moshi.adapter(Event::class.java)
    /**
     * The cast is unchecked; it is used only to turn a payload's JSON back into the attrs map of a
     * published result.
     */
    private val mapAdapter by lazy { moshi.adapter(Map::class.java) as JsonAdapter<Map<String, Any>> }

    private val responseAdapter by lazy { moshi.adapter(EventsResponse::class.java) }

    // The app's logging and mock interceptors are left out of the client that checks events.
    private val httpClient: OkHttpClient =
        httpClient.newBuilder().also {
            // Only application interceptors are filtered here; network interceptors of the passed
            // client are kept.
            it.interceptors().removeAll { interceptor ->
                interceptor is LoggingInterceptor
                        || interceptor is MockInterceptor
            }
        }.build()

    private val mediaTypeJson = "application/json; charset=utf-8".toMediaTypeOrNull()

    /**
     * Guarded by synchronizing on this list; pendingTask is also only read or written inside that
     * lock.
     */
    private val pendingEvents = ArrayList<Event>()
    /**
     * Non-null from the moment a flush is scheduled until that flush starts; flush resets it so
     * the next enqueue schedules a new one.
     */
    private var pendingTask: Disposable? = null

    @Throws(IOException::class)
    private fun buildRequestBody(events: List<Event>): RequestBody {
        // Any exception here propagates to flush, which logs it and drops the batch.
        val string = serializeEvents(events)
        return RequestBody.create(mediaTypeJson, string)
    }

    /**
     * Built for each request, so the revision and hide prefs are read at send time; version and
     * revision are always appended, even if empty.
     */
    private fun buildCheckUrl(): Uri {
        return Uri.parse("https://schema-check.example/api/misc/check_events")
            .buildUpon()
            .appendQueryParameter("application", "Zennolix")
            .appendQueryParameter("platform", "Android")
            .appendQueryParameter("version", env.versionName)
            .appendQueryParameter("revision", prefs.schemataRevision)
            .run { appendIfNotEmpty(QUERY_PARAM_HIDE, prefs.schemataHide) }
            .build()
    }

    private fun buildResults(
        events: List<Event>,
        eventsResponse: EventsResponse?,
        code: Int,
        message: String
    ): List<SchemataEvent> {
        // A missing response or a response with no errors gives an empty set. For example, a 200
        // status with invalid_events [{"event":"open"}] fails only events named "open", and all
        // events keep a null errorMessage.
        val invalidEventNames = eventsResponse?.errors?.invalidEvents
            ?.map { it.event }?.toSet().orEmpty()

        // On any status other than 200, every event fails and carries the HTTP status message.
        return events.map { event ->
            SchemataEvent(
                name = event.name,
                attrs = try {
                    // The payload round-trips through its JSON string; a parse failure is logged
                    // and the attrs fall back to an empty map.
                    mapAdapter.fromJson(event.payload.toJsonString())
                } catch (e: Throwable) {
                    CrashLogger.e { stackTraceString(e) }
                    null
                } ?: emptyMap(),
                isSuccess = (code == 200) && event.name !in invalidEventNames,
                errorMessage = if (code == 200) null else message
            )
        }
    }

    private fun flush() {
        // Snapshot and clear under the lock, so events enqueued while this request is in flight go
        // to the next batch.
        val list = synchronized(pendingEvents) {
            val list = pendingEvents.toList()
            pendingEvents.clear()
            pendingTask = null
            list
        }
        // The events are already removed from the pending list, so a serialization failure loses
        // the whole batch after logging.
        val requestBody = try {
            buildRequestBody(list)
        } catch (e: Throwable) {
            CrashLogger.e { stackTraceString(e) }
            null
        }
        if (requestBody == null) return

        send(requestBody, list)
    }

    private fun send(requestBody: RequestBody, events: List<Event>) {
        val request = Request.Builder()
            .url(buildCheckUrl().toString())
            .post(requestBody)
            .build()

        // The call is asynchronous, so flush returns at once and the callbacks run on the HTTP
        // client's own threads.
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                logd { "schemata fail $e" }
                // A network failure marks every event in the batch as failed, with the exception's
                // description as the message.
                if (prefs.isAnalyticsDebugEnabled) {
                    schemataPublisher.publish(
                        events.map { event ->
                            SchemataEvent(
                                name = event.name,
                                attrs = try {
                                    mapAdapter.fromJson(event.payload.toJsonString())
                                } catch (e: Throwable) {
                                    CrashLogger.e { stackTraceString(e) }
                                    null
                                } ?: emptyMap(),
                                isSuccess = false,
                                errorMessage = e.describe()
                            )
                        }
                    )
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // A null body leaves eventsResponse null, so the results then depend on the status
                // code alone.
                val bodyString = response.body?.string()
                logd { "schemata ${response.code} $bodyString" }

                // Without the debug flag, the response is only logged.
                if (prefs.isAnalyticsDebugEnabled) {
                    val eventsResponse: EventsResponse? =
                        bodyString?.let {
                            try {
                                // A body that is not the expected JSON is logged and treated as
                                // null, which passes every event on a 200 status.
                                responseAdapter.fromJson(it)
                            } catch (e: Throwable) {
                                CrashLogger.e { stackTraceString(e) }
                                null
                            }
                        }
                    val results: List<SchemataEvent> =
                        buildResults(
                            events = events,
                            eventsResponse = eventsResponse,
                            code = response.code,
                            message = response.message
                        )
                    schemataPublisher.publish(results)
                }
            }
        })
    }

    @Throws(IOException::class)
    fun serializeEvents(events: List<Event>): String {
        // The finally block clears the buffer, so partial output is discarded if a write throws.
        val buffer = Buffer()
        try {
            // The writer is closed after the array ends. An empty list gives "[]".
            JsonWriter.of(buffer).run {
                use { _ ->
                    beginArray()
                    events.forEach {
                        eventAdapter.toJson(this, it)
                    }
                    endArray()
                }
            }
            return buffer.readUtf8()
        } finally {
            buffer.clear()
        }
    }

    /**
     * Only the first event of an empty batch schedules a flush; later ones just append until that
     * flush takes the list.
     */
    fun enqueue(event: Event) {
        synchronized(pendingEvents) {
            pendingEvents.add(event)
            if (pendingTask == null) {
                pendingTask = AndroidSchedulers.mainThread()
                    .scheduleDirect(
                        { flush() },
                        FLUSH_INTERVAL_SECONDS,
                        TimeUnit.SECONDS
                    )
            }
        }
    }

    /**
     * Keeps the builder unchanged for an empty value, so no empty query parameter is sent.
     */
    private fun Uri.Builder.appendIfNotEmpty(key: String, value: String): Uri.Builder =
        if (value.isNotEmpty()) appendQueryParameter(key, value) else this
}
