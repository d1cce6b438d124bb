/*
 * Request interceptor that leaves every request unchanged except its headers. When forceCvv is
 * set, it adds an X-SDK-Force-CVV header with the value 1. The result is returned as an
 * already-resolved promise, so this step adds no asynchronous wait.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncRequestInterceptor
import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.HttpRequest
import com.yandex.xplat.common.HttpRequestSpec
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Promise

internal class CvvHeaderInterceptor(private val forceCvv: Boolean) : AsyncRequestInterceptor {

    /**
     * Writes into the given headers object and returns that same object. When forceCvv is false,
     * nothing is added.
     */
    private fun addCvvHeader(headersExtra: JsonObject): JsonObject {
        if (forceCvv) {
            headersExtra.putInt("X-SDK-Force-CVV", 1)
        }
        return headersExtra
    }
    /**
     * Rebuilds the request from its method, path, body, query parameters and encoding. Only the
     * headers slot goes through addCvvHeader.
     */
    override fun intercept(originalRequest: HttpRequest): Promise<HttpRequest> {
        return AsyncResults.success(
            HttpRequestSpec(
                originalRequest.method(),
                originalRequest.path,
                originalRequest.body,
                originalRequest.queryParams,
                addCvvHeader(originalRequest.headers),
                originalRequest.encoding()
            )
        )
    }
}
