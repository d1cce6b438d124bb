/*
 * Fetches an account's completion status from the backend. The base request receives the Result
 * serializer, the tombstone manager and, through createRequestFactory, the injected
 * RequestFactory. That factory turns Params into an OkHttp request: the endpoint is chosen by
 * environment, the master token goes into a header, and optional locale and postponement values
 * plus the common backend query are added. The response is decoded into Result.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BaseRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest2
import com.yandex.passport.internal.network.backend.MasterTokenProvider
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager
import duration.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import okhttp3.Request

/**
 * Requests the account completion status.
 */
internal class CompleteStatusRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager
) : BaseBackendRequest2<CompleteStatusRequest.Params, CompleteStatusRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    Result.serializer(),
    masterTokenTombstoneManager
) {

    /**
     * Hands back the factory given to the constructor instead of building a new one, so every call
     * shares the same endpoint provider and common query.
     */
    override fun createRequestFactory(): RequestFactory {
        return requestFactory
    }

    /**
     * completionUrl defaults to null, so a response without "completion_url" still decodes; every
     * other field has no default and must be present.
     */
    @Serializable
    data class Result(
        @SerialName("status")
        val status: String,
        @SerialName("is_complete")
        val isComplete: Boolean,
        @SerialName("is_completion_available")
        val isCompletionAvailable: Boolean,
        @SerialName("is_completion_recommended")
        val isCompletionRecommended: Boolean,
        @SerialName("is_completion_required")
        val isCompletionRequired: Boolean,
        @SerialName("completion_url")
        val completionUrl: String? = null
    )

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        /**
         * The base URL comes from the environment in params, so the same factory can serve
         * different backend environments.
         */
        override suspend fun buildRequest(params: Params): Request {
            val apiConfig = requestCreator.backendEndpoint(params.environment)
            val requestBuilder = BaseRequestBuilder(apiConfig.baseUrl)
            requestBuilder.addPathSegment("/1/bundle/complete/status/")
            // The master token is sent as an OAuth credential in this consumer header rather than
            // as a query parameter.
            requestBuilder.addHeader(
                "Ya-Consumer-Authorization",
                "OAuth ${params.masterToken.valueOrDash}"
            )

            // A null locale leaves the parameter out entirely instead of sending an empty value.
            params.locale?.let {
                requestBuilder.addQueryParameter("locale", it)
            }

            // Only a positive postponement is sent to the backend.
            val completionPostponedAt = params.completionPostponedAt.takeIf { it > Duration.ZERO }
            // For example, a postponement of 90 seconds sends completion_postponed_at=90, while
            // zero or a negative duration sends nothing.
            if (completionPostponedAt != null) {
                requestBuilder.addQueryParameter(
                    name = "completion_postponed_at",
                    value = completionPostponedAt.seconds.toString()
                )
            }

            // Common backend parameters are added last, after the request-specific ones and right
            // before the request is built.
            commonBackendQuery.execute(requestBuilder)

            return requestBuilder.build()
        }
    }

    /**
     * Implementing MasterTokenProvider lets the base request read the token from the params
     * without knowing this request's type.
     */
    data class Params(
        override val masterToken: MasterToken,
        val environment: Environment,
        val locale: String?,
        val completionPostponedAt: Duration
    ) : MasterTokenProvider
}
