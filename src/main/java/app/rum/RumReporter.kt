/*
 * Builds text reports of timings and errors, queues them, and posts them to a fixed endpoint from
 * a scheduled executor. enqueueReport assembles every report from the session request id, optional
 * slots, a vars block and a monotonic timestamp. setExperiments starts a session: it sets the
 * request id, the slots and the paired epoch and monotonic origins that delta and tech timing
 * reports measure against. Delta reports go to the back of the queue and schedule a flush one
 * second later; error and tech timing reports go to the front and wait for that flush. flushQueue
 * drains the queue, joining several reports with CRLF into one POST body.
 */
package app.rum

import com.squareup.moshi.JsonWriter
import okhttp3.Call
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import java.net.URLEncoder
import okio.Buffer
import rum.reporting.RumExperimentSlots
import rum.reporting.RumReporterFactory
import rum.reporting.RumReporterParams
import stacktrace.StackTraces
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * timeSource supplies both epochMillis and monotonicNanos, and httpCallFactory's calls run
 * synchronously on the executor thread.
 */
class RumReporter(
    private val params: RumReporterParams,
    private val timeSource: RumReporterFactory.TimeSource,
    private val userAgentSource: RumReporterFactory.UserAgentSource,
    private val httpCallFactory: Call.Factory,
    private val executor: ScheduledExecutorService
) : rum.reporting.RumReporter {
    /**
     * These keys appear in the vars block as key=value followed by a comma.
     */
    companion object {
        private const val METHOD_DELTA = "207.2154"
        private const val METHOD_DELTA_END = "207.1428"
        private const val METHOD_DELTA_BASE = "143.2129"
        private const val METHOD_DELTA_DURATION = "2877"
        private const val METHOD_NAME_ID = "1701"

        /**
         * reportTechTiming writes the same elapsed duration under every one of these keys.
         */
        private val TECH_TIMING_KEYS = arrayOf(
            "1036",
            "1037",
            "1038",
            "1039",
            "1040",
            "1040.906",
            "1310.2084",
            "1310.2085",
            "1310.1309",
            "1310.1007"
        )
        private const val TECH_TIMING_BASE = "2129"
        private const val TECH_TIMING_MONITORS_COUNT = "1484"

        private const val ERROR_MESSAGE_KEY = "-msg"
        private const val ERROR_STACKTRACE_KEY = "-stack"
    }

    /**
     * Holds attributes not yet serialized; buildAdditionalVars consumes them once and caches the
     * result in additionalVars.
     */
    private var sessionParams: Map<String, String>? = null
    /**
     * sessionStart is in monotonic nanoseconds and sessionBase in epoch milliseconds, both read in
     * setExperiments; both are 0 until it runs.
     */
    private var sessionStart: Long = 0
    private var sessionBase: Long = 0
    /**
     * Empty until setExperiments sets it to "<identity hash>.<epoch millis>".
     */
    private var requestId: String = ""
    private var slots: String = ""
    private var commonVars: String = ""
    private var additionalVars: String = ""

    private var userAgent = ""

    /**
     * queue and idle are guarded by the queue's monitor, not by this object's lock; idle is false
     * while a flush is scheduled or running.
     */
    private val queue = ArrayDeque<String>()
    private var idle = true
    private val flushTask = Runnable {
        flushQueue()
    }

    /**
     * Numbers are written raw, while appendString URL-encodes the value (not the key), so "a b"
     * becomes "a+b"; both end with a comma.
     */
    private fun StringBuilder.appendLong(key: String, value: Long): StringBuilder {
        return append(key).append('=').append(value).append(',')
    }

    private fun StringBuilder.appendString(key: String, value: String): StringBuilder {
        return append(key).append('=').append(URLEncoder.encode(value, "UTF-8")).append(',')
    }

    /**
     * front is true for every report type except Delta.
     */
    private fun enqueue(report: String, front: Boolean) {
        synchronized(queue) {
            if (front) {
                queue.offerFirst(report)
            } else {
                queue.offer(report)
            }

            // Only reports added at the back schedule a flush; front ones go out with the next one.
            if (!front && idle) {
                // If the executor rejects the task, idle stays true and the report stays queued
                // until a later back enqueue schedules again.
                try {
                    executor.schedule(flushTask, 1, TimeUnit.SECONDS)
                    idle = false
                } catch (ex: RejectedExecutionException) {
                }
            }
        }
    }

    /**
     * Built once and cached, so later changes to params are not reflected.
     */
    private fun buildCommonVars(): String {
        if (commonVars.isNotEmpty()) {
            return commonVars
        }

        val builder = StringBuilder()
        builder.appendString("rum_id", params.rumId)
        builder.appendString("-platform", "android")
        builder.appendString("-project", params.project)
        builder.appendString("-page", "index")
        builder.appendString("-uid", params.uid)
        builder.appendString("-env", params.environment)
        builder.appendString("-version", params.versionName)
        return builder.toString().also { commonVars = it }
    }

    /**
     * When new attributes are pending, they are written as a JSON object, URL-encoded under
     * "additional" and cached; otherwise the cached fragment is returned, empty if none was ever
     * set. Example: {"a":"b"} becomes additional=%7B%22a%22%3A%22b%22%7D, followed by a comma.
     */
    private fun buildAdditionalVars(): String {
        sessionParams?.let { params ->
            sessionParams = null

            val buffer = Buffer()
            val writer = JsonWriter.of(buffer)
            val json = try {
                writer.beginObject()
                params.forEach { (name, value) ->
                    writer.name(name).value(value)
                }
                writer.endObject()
                buffer.readUtf8()
            } finally {
                // Discards anything left in the buffer even when writing throws.
                buffer.clear()
            }

            val builder = StringBuilder()
            builder.appendString("additional", json)
            return builder.toString().also { additionalVars = it }
        }
        return additionalVars
    }

    /**
     * Cached only once non-empty; an empty value from the source is asked for again on the next
     * send.
     */
    private fun getUserAgent(): String {
        if (userAgent.isNotEmpty()) {
            return userAgent
        }
        return userAgentSource.userAgent.also { userAgent = it }
    }

    /**
     * Runs on the executor thread and blocks on execute; an IOException ends flushQueue's loop,
     * and its finally resets idle.
     */
    private fun send(report: String) {
        val userAgent = getUserAgent()
        val headers = mapOf(
            "Accept" to "*/*",
            "Origin" to "https://android.shop.example",
            "Referer" to "https://android.shop.example/",
            "User-Agent" to userAgent
        ).toHeaders()

        val request = Request.Builder()
            .url("https://clck.yandex.ru/click".toHttpUrl())
            .post(RequestBody.create("text/plain;charset=UTF-8".toMediaType(), report.toByteArray()))
            .headers(headers)
            .build()
        val response = httpCallFactory.newCall(request).execute()
        // Only the body is closed; the response status is not checked.
        response.body?.close()
    }

    @Synchronized
    private fun enqueueReport(type: ReportType, report: String) {
        val builder = StringBuilder()
        builder.append("/reqid=").append(requestId)
        builder.append("/path=").append(type.value)

        if (slots.isNotEmpty()) {
            builder.append("/slots=").append(slots)
        }

        builder.append("/vars=")
            .append(buildCommonVars())
            .append(report)
            .append(buildAdditionalVars())
            .append("-cdn=unknown")
            .append("/cts=").append(timeSource.monotonicNanos)
            .append("/*")

        val report = builder.toString()
        enqueue(report, type != ReportType.Delta)
    }

    @Synchronized
    override fun setAttributes(attributes: Map<String, String>) {
        // Clearing the cache forces the next report to serialize the new attributes.
        additionalVars = ""
        sessionParams = attributes
    }

    /**
     * epochMillis and monotonicNanos are read separately and kept as the session origin; the
     * identity hash keeps the request id's first part fixed for this instance while its epoch part
     * changes per session.
     */
    @Synchronized
    override fun setExperiments(experiments: RumExperimentSlots, attributes: Map<String, String>) {
        val sessionBase = timeSource.epochMillis
        val requestId = System.identityHashCode(this).toString()
        this.requestId = "$requestId.$sessionBase"
        this.slots = experiments.slots
        this.additionalVars = ""
        this.sessionParams = attributes
        this.sessionStart = timeSource.monotonicNanos
        this.sessionBase = sessionBase
    }

    @Throws(IOException::class)
    override fun reportError(message: String, throwable: Throwable?) {
        val builder = StringBuilder()
        builder.appendString(ERROR_MESSAGE_KEY, message)
        if (throwable != null) {
            builder.appendString(ERROR_STACKTRACE_KEY, StackTraces.formatThrowable(throwable))
        }
        enqueueReport(ReportType.Error, builder.toString())
    }

    /**
     * Offsets are relative to sessionStart. Example: sessionStart 1000, start 1500, end 2500 gives
     * 500, 1500, base 1000 and duration 1000.
     */
    @Synchronized
    private fun reportDelta(name: String, startNanos: Long, endNanos: Long) {
        val sessionBase = sessionStart

        val builder = StringBuilder()
        builder.appendLong(METHOD_DELTA, startNanos - sessionBase)
        builder.appendLong(METHOD_DELTA_END, endNanos - sessionBase)
        builder.appendLong(METHOD_DELTA_BASE, sessionBase)
        builder.appendLong(METHOD_DELTA_DURATION, endNanos - startNanos)
        builder.appendString(METHOD_NAME_ID, name)
        enqueueReport(ReportType.Delta, builder.toString())
    }

    /**
     * The end point is sessionStart plus the epoch time elapsed since setExperiments. Example:
     * sessionBase 10000, epochMillis 10250, sessionStart 5000000 and duration 100 give end 5000250
     * and start 5000150, so the delta offsets are 150 and 250.
     */
    @Synchronized
    override fun reportTimeMilestone(name: String, durationNanos: Long) {
        val sessionBaseMs = timeSource.epochMillis - sessionBase
        val sessionBase = sessionStart + sessionBaseMs
        val startNanos = sessionBase - durationNanos
        reportDelta(name, startNanos, sessionBase)
    }

    /**
     * Every timing key gets the time elapsed since sessionStart, and the monitor count is always
     * 1.
     */
    @Synchronized
    private fun reportTechTiming() {
        val sessionBase = sessionStart
        val totalDuration = timeSource.monotonicNanos - sessionBase

        val builder = StringBuilder()
        builder.appendLong(TECH_TIMING_BASE, sessionBase)
        for (key in TECH_TIMING_KEYS) {
            builder.appendLong(key, totalDuration)
        }
        builder.appendLong(TECH_TIMING_MONITORS_COUNT, 1L)
        enqueueReport(ReportType.TechTiming, builder.toString())
    }

    /**
     * Sends nothing directly: it front-queues a tech timing report, which goes out with the next
     * scheduled flush.
     */
    override fun flush() {
        reportTechTiming()
    }

    /**
     * Each pass takes every queued report when there are several, or the single one otherwise, so
     * reports added during a send go out in the next pass. idle stays false until the finally, so
     * new back enqueues do not schedule a second run meanwhile.
     */
    private fun flushQueue() {
        try {
            while (true) {
                val report: String? = synchronized(queue) {
                    if (queue.size > 1) {
                        val batch = queue.toTypedArray()
                        queue.clear()
                        batch.joinToString("\r\n")
                    } else {
                        queue.poll()
                    }
                }
                if (report != null) {
                    send(report)
                } else {
                    break
                }
            }
        } finally {
            synchronized(queue) {
                idle = true
            }
        }
    }
}
