/*
 * Asks the backend which language to suggest for the mobile client, sending the client's language
 * and an optional track id. RequestFactory builds the request from Params with the language as
 * both a header and a query parameter. SerializedBackendRequest runs the request and decodes the
 * body into Result with its serializer. The class is open, so it can be subclassed.
 */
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
 * Only Result's serializer is passed to the base class, with no separate result transformer as in
 * the code-by-cookie request.
 */
open class SuggestedLanguageRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    private val requestFactory: RequestFactory,
) : SerializedBackendRequest<SuggestedLanguageRequest.Params, SuggestedLanguageRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer<Result>()
) {
    override fun createRequestFactory(): BackendRequestFactory<Params> {
        return requestFactory
    }

    /**
     * Both properties lack defaults, so a response body missing status or language fails to
     * decode.
     */
    @Serializable
    data class Result(
        val status: String,
        val language: String
    )

    /**
     * trackId may be null and is passed as it is to the query builder.
     */
    data class Params(
        val environment: Environment,
        val trackId: String?,
        val language: String
    )

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {
        override suspend fun buildRequest(
            params: Params
        ): Request {
            return BaseRequestBuilder(
                requestCreator.backendEndpoint(
                    params.environment
                ).baseUrl
            ).apply {
                addPathSegment("/1/bundle/suggest/mobile_language/")
                // The same language value is sent both in this header and in the language query
                // parameter below.
                addHeader("Ya-Client-Accept-Language", params.language)
                addQueryParameter("language", params.language)
                addQueryParameter("track_id", params.trackId)
                // This runs last on the same builder, after the endpoint path, header and query
                // parameters are set.
                commonBackendQuery.execute(this)
            }.build()
        }
    }
}
