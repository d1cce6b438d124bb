/*
 * Forwards GET and HEAD requests received under a "/proxy/" path to the upstream URL encoded in
 * that path, then turns the upstream answer into Ktor outgoing content. Other methods get 405 and
 * unparsable paths get 400. Otherwise the caller's headers, minus the hop-by-hop set, go into an
 * OkHttp request. That request runs on the given executor through awaitResponse, which suspends
 * the caller. Response headers get a no-cache Cache-Control plus CORS and origin headers, and
 * buildResponse then streams or drops the body.
 */
package app.jsbridge

import android.net.Uri
import app.http.cache.CacheControl
import app.http.cache.ResponseOrigin
import app.webview.ErrorReporter
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.util.StringValues
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly

class HttpProxyClient(
    private val executor: Executor,
    private val httpCallFactory: Call.Factory
) {
    // Request headers that are not forwarded to the upstream server
    private val hopByHopHeaders = arrayOf("Host", "Connection", "User-Agent")
    /**
     * Built once; its text replaces any upstream Cache-Control value in withCacheControl.
     */
    private val cacheControl = CacheControl.CacheControlBuilder().noCache().build()

    suspend fun proxyCall(requestMethod: HttpMethod, requestUri: String, allowOrigin: String, requestHeaders: StringValues): OutgoingContent {
        // Every method other than GET and HEAD is logged when reporting is on, and is answered
        // with 405 that still carries the allow-origin header.
        if (requestMethod != HttpMethod.Get && requestMethod != HttpMethod.Head) {
            val logger = ErrorReporter.logger
            if (logger != null && logger.isReportingEnabled()) {
                val message = "unexpected proxy request method ${requestMethod.value}"
                logger.error(ErrorReporter.getCallerClassName(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
            return BodilessResponse(HttpStatusCode.MethodNotAllowed, io.ktor.http.Headers.build { addAllowOrigin(allowOrigin) })
        }

        val link = parseProxyUrl(requestUri.substringAfter("/proxy/", ""))
            ?: run {
                val logger = ErrorReporter.logger
                if (logger != null && logger.isReportingEnabled()) {
                    val message = "unexpected proxy request uri $requestUri"
                    logger.error(ErrorReporter.getCallerClassName(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
                return BodilessResponse(HttpStatusCode.BadRequest, io.ktor.http.Headers.build { addAllowOrigin(allowOrigin) })
            }

        val request = Request.Builder()
            .url(link)
            .method(requestMethod.value, null)
            .headers(requestHeaders.forwardableHeaders())
            .build()

        // Suspends until the upstream response arrives; a failure of the call or a rejected
        // executor task is thrown out of proxyCall.
        return httpCallFactory.newCall(request).awaitResponse(executor).let { response ->
            val status = HttpStatusCode.fromValue(response.code)
            val origin = ResponseOrigin.from(response)
            val cacheControlAwareHeaders = response.headers.withCacheControl()

            val resultHeaders = if (cacheControlAwareHeaders.size < 1) {
                io.ktor.http.Headers.build {
                    addAllowOrigin(allowOrigin)
                    append("X-Resource-Origin", origin.name.lowercase())
                    addExposeHeaders()
                }
            } else {
                // The capacity hint is half the upstream header count, at least 1, so five headers
                // give 2. Names in forwardedHeaderNames are skipped, and the proxy's own entries
                // are appended after the copied ones.
                HeadersBuilder((cacheControlAwareHeaders.size / 2).coerceAtLeast(1)).apply {
                    for (i in 0 until cacheControlAwareHeaders.size) {
                        val headerName = cacheControlAwareHeaders.name(i)
                        if (headerName !in forwardedHeaderNames) {
                            append(headerName, cacheControlAwareHeaders.value(i))
                        }
                    }
                    addAllowOrigin(allowOrigin)
                    append("X-Resource-Origin", origin.name.lowercase())
                    addExposeHeaders()
                }.build()
            }
            buildResponse(status, response, resultHeaders)
        }
    }

    private fun buildResponse(status: HttpStatusCode, response: Response, resultHeaders: io.ktor.http.Headers): OutgoingContent {
        val body = response.body
        // A null body, a body of length 0 or a HEAD answer becomes bodiless, and the OkHttp body
        // is closed here. A length of -1 (unknown) still streams.
        return if ((body == null || body.contentLength() == 0L) || response.request.method == HttpMethod.Head.value) {
            body?.closeQuietly()
            BodilessResponse(status, resultHeaders)
        } else {
            ResponseBodyContent(
                status = status,
                headers = resultHeaders,
                contentType = body.contentType().parseOrDefault(),
                body = body
            )
        }
    }

    // Turns "scheme/encoded-rest" into "scheme://decoded-rest"
    private fun parseProxyUrl(requestPath: String): HttpUrl? =
        requestPath.trimStart('/').split("/", limit = 2).takeIf { it.size == 2 }?.let {
            "${it[0]}://${Uri.decode(it[1])}".toHttpUrlOrNull()
        }

    /**
     * set replaces every existing Cache-Control value with the single no-cache value.
     */
    private fun Headers.withCacheControl() = newBuilder().set("Cache-Control", cacheControl.toString()).build()

    private fun StringValues.forwardableHeaders() = Headers.Builder().also { builder ->
        for ((key, values) in entries()) {
            // Names compare case-insensitively, so "host" is dropped as well as "Host"; each value
            // of a kept header is added.
            if (hopByHopHeaders.none { key.equals(it, ignoreCase = true) }) {
                for (value in values) builder.add(key, value)
            }
        }
    }.build()

    private suspend fun Call.awaitResponse(executor: Executor) = suspendCancellableCoroutine<Response> { continuation ->
        if (isCanceled()) continuation.resumeWithException(IOException("Canceled"))
        if (isCanceled()) return@suspendCancellableCoroutine
        // Coroutine cancellation cancels the OkHttp call, which makes a running execute() fail.
        continuation.invokeOnCancellation { cancel() }

        try {
            executor.execute {
                // Checked again on the worker thread because the call may have been cancelled
                // while queued.
                if (isCanceled()) continuation.resumeWithException(IOException("Canceled"))
                if (isCanceled()) return@execute
                continuation.resumeWith(runCatching { execute() })
            }
        } catch (ree: RejectedExecutionException) {
            continuation.resumeWithException(ree)
        }
    }
}
