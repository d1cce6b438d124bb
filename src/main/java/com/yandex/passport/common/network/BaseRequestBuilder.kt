/*
 * Collects headers and URL parts for an OkHttp request and assembles them in build. The request
 * and URL builders are fields, so subclasses add to the same state, and every request starts with
 * the User-Agent header.
 */
package com.yandex.passport.common.network

import com.yandex.passport.common.util.UserAgent
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

open class BaseRequestBuilder(baseUrl: String) {

    protected val requestBuilder = Request.Builder()
        .header("User-Agent", UserAgent.USER_AGENT_HEADER_VALUE)

    protected val urlBuilder = baseUrl.toHttpUrl().newBuilder()

    /**
     * The URL is attached only here, so path and query changes made before build are included.
     */
    open fun build(): Request {
        requestBuilder.url(urlBuilder.build())
        return requestBuilder.build()
    }

    fun addQueryParameters(map: Map<String, String>) {
        map.forEach {
            addQueryParameter(it.key, it.value)
        }
    }

    /**
     * Null values are skipped, so optional headers can be passed as they are.
     */
    fun addHeader(name: String, value: String?) {
        if (value != null) {
            requestBuilder.header(name, value)
        }
    }

    fun addPathSegment(path: String) {
        // One leading slash is removed, so "/a/b" is appended as segments a and b.
        val path = if (path.startsWith("/")) {
            path.substring(1)
        } else {
            path
        }

        urlBuilder.addPathSegments(path)
    }

    fun addQueryParameter(name: String, value: String?) {
        if (value != null) {
            urlBuilder.addQueryParameter(name, value)
        }
    }
}
