/*
 * Builds a POST request whose JSON body text comes from a lambda that runs only at build time,
 * sent with a UTF-8 JSON content type.
 */
package com.yandex.passport.common.network

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody

internal class JsonRequestBuilder private constructor(
    baseUrl: String,
    private val contentProvider: () -> String,
) : BaseRequestBuilder(baseUrl) {

    private val contentType = "application/json; charset=utf-8"
    private val jsonMediaType = contentType.toMediaTypeOrNull()

    override fun build(): Request {
        requestBuilder.url(urlBuilder.build())
        requestBuilder.post(createBody())
        // The header is set on top of the body's media type, and header replaces any earlier
        // content-type value.
        requestBuilder.header("content-type", contentType)
        return requestBuilder.build()
    }

    private fun createBody(): RequestBody {
        return RequestBody.create(jsonMediaType, contentProvider.invoke())
    }

}
