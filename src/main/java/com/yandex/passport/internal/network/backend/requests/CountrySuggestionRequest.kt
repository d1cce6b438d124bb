package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BaseRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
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
 * Asks the backend which countries to suggest for the track's phone number, in the form of
 * SuggestedLanguageRequest.
 */
class CountrySuggestionRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    private val requestFactory: LoginParams,
) : SerializedBackendRequest<CountrySuggestionRequest.CountrySuggestionRequestParams, CountrySuggestionRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer<Result>()
) {
    override fun createRequestFactory(): BackendRequestFactory<CountrySuggestionRequestParams> = requestFactory

    @Serializable
    data class Result(
        val status: String,
        val countries: List<String>
    )

    data class CountrySuggestionRequestParams(
        val environment: Environment,
        val trackId: String?
    )

    class LoginParams(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<CountrySuggestionRequestParams> {
        override suspend fun buildRequest(params: CountrySuggestionRequestParams): Request {
            return BaseRequestBuilder(requestCreator.backendEndpoint(params.environment).baseUrl).apply {
                addPathSegment("/1/bundle/suggest/country/")
                addQueryParameter("track_id", params.trackId)
                commonBackendQuery.execute(this)
            }.build()
        }
    }
}
