/*
 * Adds an authorization header to each outgoing request. intercept rebuilds the request as a new
 * HttpRequestSpec, copying the method, path, body, query parameters and encoding unchanged, and
 * resolves it at once without waiting on anything.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncRequestInterceptor
import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.HttpRequest
import com.yandex.xplat.common.HttpRequestSpec
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Promise

internal open class AuthorizationHeaderInterceptor(private val token: String?): AsyncRequestInterceptor {
    override fun intercept(originalRequest: HttpRequest): Promise<HttpRequest> {
        return AsyncResults.resolve(
            HttpRequestSpec(
                originalRequest.method(),
                originalRequest.path,
                originalRequest.body,
                originalRequest.queryParams,
                addAuthHeader(originalRequest.headers),
                originalRequest.encoding()
            )
        )
    }

    private fun addAuthHeader(headersExtra: JsonObject): JsonObject {
        // With a null token the headers pass through as they are, so the request goes out without
        // the Webauth-Authorization header.
        if (this.token == null) {
            return headersExtra
        }
        return headersExtra.putString("Webauth-Authorization", "OAuth ${this.token}")
    }
}
