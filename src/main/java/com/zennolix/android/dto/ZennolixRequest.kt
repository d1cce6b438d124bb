/*
 * Turns a prefixed, Base64-encoded JSON string into an OkHttp Request. decode checks the marker,
 * decodes the rest and parses it with a Moshi adapter cached in the companion. toRequest merges
 * caller headers into the request's own headers and builds the call. Bad input surfaces as
 * IllegalArgumentException.
 */
package com.zennolix.android.dto

import android.util.Base64
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import java.util.Locale

@JsonClass(generateAdapter = true)
data class ZennolixRequest(
    val method: String,
    val url: String,
    val headers: Map<String, String>?,
    val body: String?
) {
    companion object {
        private const val MARKER = "zennolix-request:"

        fun isValidUrl(url: String): Boolean {
            // At least two characters must follow the marker, so the marker alone or the marker
            // plus one character is rejected.
            return url.length > MARKER.length + 1 && url.startsWith(MARKER)
        }

        @Volatile
        private var adapter: JsonAdapter<ZennolixRequest>? = null

        private fun adapterFor(moshi: Moshi) = adapter
            ?: synchronized(this) {
                adapter
                    ?: moshi.adapter(ZennolixRequest::class.java).also { adapter = it }
            }

        fun decode(moshi: Moshi, url: String): ZennolixRequest {
            require(isValidUrl(url)) {
                "Invalid url: $url"
            }
            // Malformed Base64 fails here, outside the JSON try block.
            val bytes = Base64.decode(url.substring(MARKER.length), Base64.DEFAULT)
            val adapter = adapterFor(moshi)
            val buffer = Buffer().write(bytes)
            val req = try {
                // A literal JSON null becomes an error, so every parse failure is rethrown below
                // with the url.
                adapter.fromJson(buffer) ?: throw JsonDataException()
            } catch (th: Throwable) {
                throw IllegalArgumentException("Invalid json format in url: $url", th)
            } finally {
                // Runs on success and failure alike.
                buffer.clear()
            }
            return req
        }
    }

    private fun buildRequestBody(headers: Headers?): RequestBody {
        // The body is Base64 as well; only POST and PUT reach this check.
        val body = body?.let { Base64.decode(it, Base64.DEFAULT) }
        requireNotNull(body) {
            "Body is missing"
        }

        // Looked up in the merged headers, so Content-Type may come from extraHeaders when the
        // request has none.
        val mediaType = headers?.get("Content-Type")
        requireNotNull(mediaType) {
            "Content-Type header is missing"
        }

        return RequestBody.create(mediaType.toMediaType(), body)
    }

    fun toRequest(extraHeaders: Map<String, String>?): Request {
        // The request's own headers take precedence. For example, request {Accept: a} with extra
        // {Accept: b, X: c} gives Accept: a and X: c. With no request headers, extraHeaders are
        // used alone; with neither, finalHeaders is null.
        val finalHeaders = headers?.let { it.toHeaders() }
            ?.let { orig ->
                if (extraHeaders != null) {
                    orig.newBuilder().apply {
                        for ((key, value) in extraHeaders) {
                            // add new header if request headers didn't contain the same key
                            if (get(key) == null) {
                                add(key, value)
                            }
                        }
                    }.build()
                } else {
                    orig
                }
            }
            ?: extraHeaders?.let { extraHeaders.toHeaders() }

        return Request.Builder()
            .url(url)
            .apply {
                if (finalHeaders != null) {
                    headers(finalHeaders)
                }
            }
            .apply {
                // The method name is matched case-insensitively, and anything other than post,
                // get, head or put is rejected.
                when (method.lowercase(Locale.ROOT)) {
                    "post" -> post(buildRequestBody(finalHeaders))
                    "get" -> get()
                    "head" -> head()
                    "put" -> put(buildRequestBody(finalHeaders))
                    else -> throw IllegalArgumentException("Invalid method: $method")
                }
            }
            .build()
    }
}
