package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.SerializedBackendRequest
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

/**
 * Asks the backend whether an account must pass a challenge. Written from its callers
 * (GetChallengeUseCase and the graph's factories); the path and the form fields are this
 * project's choice, as no file gives them.
 */
internal class GetChallengeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    private val requestFactory: RequestFactory,
) : SerializedBackendRequest<GetChallengeRequest.Params, GetChallengeRequest.Response>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseSerializer = serializer<GetChallengeRequest.Response>(),
) {

    override fun createRequestFactory(): RequestFactory = requestFactory

    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val clientToken: String,
        val retpath: Url,
        val applicationId: String,
        val deviceId: String,
    )

    /** state is "passed", "denied" or "needed"; a needed challenge comes with its page's url. */
    @Serializable
    data class Response(
        val status: String,
        val state: String,
        val url: String? = null,
    )

    internal class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun buildRequest(params: Params): Request {
            val requestBuilder = FormRequestBuilder(requestCreator.backendEndpoint(params.environment).baseUrl)
            requestBuilder.apply {
                addPathSegment(CHALLENGE_PATH)
                addHeader("Authorization", "OAuth ${params.masterToken.valueOrDash}")
                addValue("client_token", params.clientToken)
                addValue("retpath", params.retpath.urlString)
                addValue("app_id", params.applicationId)
                addValue("device_id", params.deviceId)
            }
            commonBackendQuery.execute(requestBuilder)
            return requestBuilder.build()
        }

        companion object {
            private const val CHALLENGE_PATH = "/1/bundle/challenge/"
        }
    }
}
