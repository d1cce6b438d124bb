/*
 * OkHttp interceptor, driven by Prefs and the endpoints repository. It appends a configured mock
 * query to requests whose URL starts with a current-environment URL. Requests containing failUrl
 * get a synthetic error response with failCode while shouldFailRequest allows it. All other
 * requests are delayed by networkDelay milliseconds before proceeding. Each exchange is logged
 * with its code and elapsed time.
 */
package com.zennolix.android.model

import com.zennolix.android.data.Prefs
import app.endpoints.EndpointsRepository
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import app.util.ElapsedTimer
import app.util.NumericHelper
import app.util.logd

internal class MockInterceptor(
    private val prefs: Prefs,
    private val endpointsRepository: EndpointsRepository
) : Interceptor {

    /**
     * Joins to an existing query with "&": "a=1" plus "mock=x" gives "a=1&mock=x". A missing or
     * empty query gives just "mock=x".
     */
    private fun Request.withEncodedQuery(encodedQuery: String) = newBuilder().url(
        url.newBuilder().encodedQuery(
            (url.encodedQuery?.takeIf { it.isNotEmpty() }?.let { "$it&" }.orEmpty()) +
                encodedQuery
        ).build()
    ).build()

    private fun findMockValue(url: HttpUrl): String? {
        val environment = endpointsRepository.currentEnvironment
        // The first environment URL that prefixes the request wins. The "config" key applies only
        // when the last path segment is "config", and blank queries are ignored.
        for ((key, value) in environment.urls) {
            if (url.toString().startsWith(value)) {
                if (key == "config" && url.pathSegments.last() != "config") {
                    return null
                }
                return endpointsRepository.getQuery(environment.environmentName, key).takeIf { it.isNotBlank() }
            }
        }

        return null
    }

    /**
     * With failTimes -1, every request fails. Zero or any other negative value never fails. A
     * positive N fails and decrements, so N=2 fails twice (2→1→0) and then lets requests through.
     */
    private fun shouldFailRequest() = when (val failTimes = prefs.failTimes) {
        -1 -> true
        in Int.MIN_VALUE..0 -> false
        else -> {
            prefs.failTimes = failTimes - 1
            true
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val href = prefs.failUrl
        val elapsedTimer = ElapsedTimer()
        var request = chain.request()
        // The mock query is added before the fail check, so failUrl can match text in that query.
        findMockValue(request.url)?.also { request = request.withEncodedQuery(it) }
        logd { "->${request.method} ${request.url}" }

        val isFailUrl = href.isNotEmpty() && request.url.toString().contains(href)
        val response = if (isFailUrl && shouldFailRequest()) {
            Response.Builder()
                .code(prefs.failCode).message("MockError")
                .protocol(Protocol.HTTP_1_1)
                .request(request)
                .body(ResponseBody.create("text/plain".toMediaTypeOrNull(), "MockError"))
                .build()
        } else {
            NumericHelper.sleepQuietly(prefs.networkDelay.toLong())
            chain.proceed(request)
        }

        // A fail URL logs failCode even when the request actually went through. For redirects, the
        // first response's code is logged. Network responses log their code, and anything else is
        // shown as "Cache".
        val code = when {
            isFailUrl -> prefs.failCode.toString()
            response.priorResponse != null -> {
                response.priorResponse?.code.toString()
            }
            response.networkResponse != null -> response.code.toString()
            else -> "Cache"
        }
        logd { "<-$code ${response.request.url} ${elapsedTimer.restart()}ms ${response.message}" }

        return response
    }
}
