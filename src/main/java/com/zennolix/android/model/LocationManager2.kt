/*
 * Sends lists of telemetry URLs as HTTP requests, one after another, on the given scheduler. They
 * go through an OkHttp client that shares an in-memory cookie jar. Each public send method loops
 * over sendUrl. sendUrl builds the request with placeholders substituted and a User-Agent header,
 * executes it, discards the body and, when a MetricsContext is given, reports "Requested" and
 * "Result" analytics events. A failure on one URL is logged and reported to errorReporter without
 * stopping the loop. The three send methods differ only in how the caller observes the work:
 * chained through a ConcatReplay tag, fire-and-forget, or a returned Completable.
 */
package com.zennolix.android.model

import io.reactivex.Completable
import io.reactivex.Scheduler
import app.analytics.AnalyticsTracker
import app.analytics.ErrorReporting
import androidx.annotation.WorkerThread
import com.zennolix.android.dto.ZennolixRequest
import com.zennolix.android.model.macros.PlaceholderResolver
import com.squareup.moshi.Moshi
import app.http.CookieStorage
import app.http.HostAddressInterceptor
import app.http.InMemoryCookieJar
import app.http.RedirectLoggingInterceptor
import network.api.UserAgentProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import app.util.ConcatReplay
import app.util.logd

class LocationManager2(
    isDev: Boolean,
    time: DateUtils2,
    userAgentProvider: UserAgentProvider,
    cookieStorage: CookieStorage,
    private val moshi: Moshi,
    private val metrics: AnalyticsTracker,
    private val scheduler: Scheduler,
    private val errorReporter: ErrorReporting,
    private val placeholderResolver: PlaceholderResolver
) {
    private val userAgent by lazy { userAgentProvider.getUserAgent().blockingGet() }
    /**
     * One jar is shared by every request, so cookies set by one telemetry call are sent with the
     * later ones until clearCookies is called.
     */
    private val cookieJar = InMemoryCookieJar(time, cookieStorage)
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HostAddressInterceptor())
        .run {
            // Only dev builds log redirects. Otherwise the builder is passed through unchanged.
            if (isDev) {
                addNetworkInterceptor(RedirectLoggingInterceptor())
            } else {
                this
            }
        }
        .cookieJar(cookieJar)
        .build()

    @WorkerThread
    private fun sendUrl(url: String, metricsContext: MetricsContext?) {
        // An invalid URL yields null and is skipped without any metrics event.
        val request = buildRequest(url) ?: return

        val requestUrl = request.url.toString()
        // Starts as the requested URL and is replaced by the final URL after redirects. The Result
        // event therefore shows where the call ended; on failure it keeps the original URL.
        var resultUrl = requestUrl
        try {
            metricsContext?.let { reportRequested(it, resultUrl) }
            val response = httpClient.newCall(request).execute()
            // The body is closed without being read, to free the connection. Only the status code
            // and the final URL are used.
            response.body?.close()
            resultUrl = response.request.url.toString()
            logd { "do counters request result = ${response.code}, url = $requestUrl" }
            metricsContext?.let {
                reportResult(it, resultUrl, response, null)
            }
        } catch (t: Throwable) {
            logd { "counters request error = $t, url = $requestUrl" }
            errorReporter.reportError("telemetry.request.failed", "Failed to send telemetry $requestUrl", t)
            metricsContext?.let {
                reportResult(it, resultUrl, null, t)
            }
        }
    }

    private fun reportResult(
        metricsContext: MetricsContext,
        url: String,
        response: Response?,
        error: Throwable?
    ) {
        // Event names come from the prefix, for example prefix "Ad" gives "AdResult". When there
        // is no response, the status is 0 and DstIp is omitted.
        metrics.EventBuilder("${metricsContext.eventPrefix}Result").run {
            putUrl(url)
            if (response != null) {
                putParam("DstIp", HostAddressInterceptor.hostAddressFrom(response))
            }
            putSlug(metricsContext.slug)
            putStatusCode(response?.code ?: 0)
            putThrowableType(error)
            send()
        }
    }

    private fun reportRequested(
        metricsContext: MetricsContext,
        url: String
    ) {
        metrics.EventBuilder("${metricsContext.eventPrefix}Requested").run {
            putUrl(url)
            putSlug(metricsContext.slug)
            send()
        }
    }

    @WorkerThread
    private fun buildRequest(telemetryUrl: String): Request? {
        return try {
            // Encoded ZennolixRequest URLs and plain URLs both get placeholders substituted and the
            // same User-Agent.
            if (ZennolixRequest.isValidUrl(telemetryUrl)) {
                // Encoded requests are decoded first, so only their inner url gets placeholder
                // substitution.
                ZennolixRequest.decode(moshi, telemetryUrl)
                    .let {
                        it.copy(url = placeholderResolver.substituteUrl(it.url))
                    }
                    .toRequest(
                        mapOf(
                            "User-Agent" to userAgent
                        )
                    )
            } else {
                Request.Builder()
                    .url(placeholderResolver.substituteUrl(telemetryUrl))
                    .header("User-Agent", userAgent)
                    .build()
            }
        } catch (e: IllegalArgumentException) {
            errorReporter.reportError("telemetry.request.invalid", "Invalid telemetry url $telemetryUrl", e)
            null
        }
    }

    /**
     * Sends without metrics. The work is subscribed to right away, after passing through
     * tag.chain.
     */
    fun sendUrls(tag: ConcatReplay, urls: List<String>) {
        Completable
            .fromAction {
                for (url in urls) {
                    sendUrl(url, null)
                }
            }
            .subscribeOn(scheduler)
            .run(tag::chain)
            .subscribe()
    }

    fun sendUrlsInBackground(urls: List<String>, metricsContext: MetricsContext? = null) {
        // An empty list schedules nothing.
        if (urls.isEmpty()) {
            return
        }
        scheduler.scheduleDirect {
            logd { "telemetry urls=$urls" }
            for (url in urls) {
                sendUrl(url, metricsContext)
            }
        }
    }

    fun sendUrlsForCompletion(urls: List<String>, metricsContext: MetricsContext) : Completable {
        if (urls.isEmpty()) {
            return Completable.complete()
        }
        // The subject is created before scheduling so the caller can subscribe immediately. A
        // CompletableSubject also delivers completion to subscribers who arrive after it finished.
        val subject = io.reactivex.subjects.CompletableSubject.create()
        scheduler.scheduleDirect {
            logd { "telemetry urls=$urls" }
            for (url in urls) {
                sendUrl(url, metricsContext)
            }
            subject.onComplete()
        }
        return subject
    }

    fun clearCookies() {
        cookieJar.clearCookies()
    }

    /**
     * eventPrefix forms the analytics event names, and slug is attached to each event.
     */
    data class MetricsContext(val eventPrefix: String, val slug: String)
}
