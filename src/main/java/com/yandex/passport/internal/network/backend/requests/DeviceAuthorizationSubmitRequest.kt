package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.internal.ClientCredentials2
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

/**
 * Accepts, on the account's master token, the user code that another device shows for its device
 * code sign-in (GetDeviceCodeRequest); the backend answers with the track (Result.trackId) that
 * DeviceAuthorizationCommitRequest then commits. A backend error is thrown.
 */
internal class DeviceAuthorizationSubmitRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    private val requestFactory: RequestFactory
) : SerializedBackendRequest<DeviceAuthorizationSubmitRequest.Params, DeviceAuthorizationSubmitRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer()
) {

    override fun createRequestFactory(): BackendRequestFactory<Params> = requestFactory

    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val credentials: ClientCredentials2,
        val language: String,
        val userCode: String,
        val clientId: String?
    )

    @Serializable
    data class Result(
        val status: String,
        @SerialName("track_id")
        val trackId: String
    )

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            val endpoint = requestCreator.backendEndpoint(params.environment)
            return FormRequestBuilder(endpoint.baseUrl).apply {
                addPathSegment("/1/bundle/device/authorize/submit/")
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.valueOrDash}")
                addValue("x_token_client_id", params.credentials.clientId)
                addValue("x_token_client_secret", params.credentials.clientSecret)
                addValue("display_language", params.language)
                addValue("code", params.userCode)
                addValue("client_id", params.clientId)
                commonBackendQuery.execute(this)
            }.build()
        }
    }
}
