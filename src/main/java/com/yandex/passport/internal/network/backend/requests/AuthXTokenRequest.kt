/*
 * Sends a master token to the backend's x_token auth bundle and decodes the reply into a status, a
 * track id and an optional passport host. The base request gets the injected RequestFactory
 * through createRequestFactory. That factory picks the environment's base URL and adds the path,
 * the token header and the form values. It then lets CommonBackendQuery add its shared values to
 * the same builder before building the okhttp Request.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.common.url.Url as CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.SerializedBackendRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

internal class AuthXTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    private val requestFactory: AuthXTokenRequest.RequestFactory,
) : SerializedBackendRequest<AuthXTokenRequest.Params, AuthXTokenRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer()
) {

    override fun createRequestFactory(): BackendRequestFactory<Params> = requestFactory

    /**
     * status and track_id are required for decoding to succeed, while passport_host may be absent
     * from the reply, in which case host is null.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("track_id") val trackId: String,
        @SerialName("passport_host") val host: String? = null,
    )

    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val returnUrl: CommonUrl,
        val yandexUidCookieValue: String?
    )

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            val endpoint = requestCreator.backendEndpoint(params.environment)
            return FormRequestBuilder(endpoint.baseUrl).apply {
                addPathSegment("/1/bundle/auth/x_token/")
                // The master token travels in this header rather than in the form body, as "OAuth
                // " followed by valueOrDash.
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.valueOrDash}")
                addValue("type", "x-token")
                addValue("retpath", params.returnUrl.urlString)
                addValue("yandexuid", params.yandexUidCookieValue)

                // Runs after the bundle's own fields on the same builder, so the shared values end
                // up in this request before build is called.
                commonBackendQuery.execute(this)
            }.build()
        }
    }
}
