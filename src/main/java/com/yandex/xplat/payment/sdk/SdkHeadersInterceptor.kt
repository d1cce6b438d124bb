/*
 * Stamps every outgoing request with SDK platform and version headers. intercept copies the
 * method, path, body, query parameters and encoding into a new HttpRequestSpec and passes the
 * original headers through addSdkHeaders. It returns an already resolved promise, so the
 * interceptor never waits.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncRequestInterceptor
import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.HttpRequest
import com.yandex.xplat.common.HttpRequestSpec
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Platform
import com.yandex.xplat.common.Promise

open class SdkHeadersInterceptor(private val platform: Platform, private val version: String) : AsyncRequestInterceptor {
    /**
     * X-SDK-PLATFORM carries platform.toString(), so its value depends on how Platform prints
     * itself.
     */
    private fun addSdkHeaders(headersExtra: JsonObject): JsonObject {
        return headersExtra
                .putString("X-SDK-PLATFORM", platform.toString())
                .putString("X-SDK-VERSION", version)
    }

    override fun intercept(originalRequest: HttpRequest): Promise<HttpRequest> {
        return AsyncResults.resolved(HttpRequestSpec(
                _method = originalRequest.method(),
                _targetPath = originalRequest.path,
                _params = originalRequest.body,
                _urlExtra = originalRequest.queryParams,
                _headersExtra = addSdkHeaders(originalRequest.headers),
                _encoding = originalRequest.encoding()
        ))
    }
}
