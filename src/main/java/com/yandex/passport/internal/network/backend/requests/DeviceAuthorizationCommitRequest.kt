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
import com.yandex.passport.internal.network.backend.StatusResult
import kotlinx.serialization.serializer
import okhttp3.Request

/**
 * Commits the device authorization that DeviceAuthorizationSubmitRequest started, on the same
 * track and master token; a backend error is thrown.
 */
internal class DeviceAuthorizationCommitRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    private val requestFactory: RequestFactory
) : SerializedBackendRequest<DeviceAuthorizationCommitRequest.Params, StatusResult>(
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
        val trackId: String
    )

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            val endpoint = requestCreator.backendEndpoint(params.environment)
            return FormRequestBuilder(endpoint.baseUrl).apply {
                addPathSegment("/1/bundle/device/authorize/commit/")
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterToken.valueOrDash}")
                addValue("x_token_client_id", params.credentials.clientId)
                addValue("x_token_client_secret", params.credentials.clientSecret)
                addValue("track_id", params.trackId)
                commonBackendQuery.execute(this)
            }.build()
        }
    }
}
