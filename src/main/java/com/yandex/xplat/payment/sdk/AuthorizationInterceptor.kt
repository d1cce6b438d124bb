package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncRequestInterceptor
import com.yandex.xplat.common.HttpRequest
import com.yandex.xplat.common.HttpRequestSpec
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Promise

/**
 * Signs every mobile backend request with the merchant's service token and, for a signed-in
 * payer, the OAuth token and uid. The credentials are resolved again for each request; an
 * anonymous payer (no credentials) sends the service token alone.
 */
internal class AuthorizationInterceptor(
    private val authorizationProvider: () -> Promise<OAuthCredentials?>,
    private val serviceToken: String
) : AsyncRequestInterceptor {

    override fun intercept(originalRequest: HttpRequest): Promise<HttpRequest> =
        authorizationProvider().map<HttpRequest> { credentials ->
            HttpRequestSpec(
                originalRequest.method(),
                originalRequest.path,
                originalRequest.body,
                originalRequest.queryParams,
                addAuthorization(originalRequest.headers, credentials),
                originalRequest.encoding()
            )
        }

    private fun addAuthorization(headers: JsonObject, credentials: OAuthCredentials?): JsonObject {
        headers.putString("X-Service-Token", serviceToken)
        if (credentials != null) {
            headers.putString("X-Oauth-Token", credentials.oauthToken)
            headers.putString("X-Uid", credentials.uid)
        }
        return headers
    }
}
