/*
 * Asks the backend whether a magic link for a given track has been confirmed, and which
 * lite-account fields (phone number, name, password) are still needed. RequestFactory builds a
 * form request to the status path, carrying the track id and the common query values. The base
 * request is given a transformer that decodes the body into Result. MagicLinkStatusTransformer
 * then maps that Result into a LiteDataStatusResponse. On a backend failure, an error is thrown
 * rather than returned.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.common.util.nullIfEmpty
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.DefaultErrorResponse
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.ResultTransformer
import com.yandex.passport.internal.network.backend.throwError
import com.yandex.passport.internal.network.response.LiteDataNecessity
import com.yandex.passport.internal.network.response.LiteDataStatusResponse
import com.yandex.passport.internal.network.response.LiteDataValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

/**
 * The response transformer is built from Result's serializer, so a successful body is decoded into
 * Result before resultTransformer sees it.
 */
class MagicLinkStatusRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    resultTransformer: MagicLinkStatusTransformer,
    private val requestFactory: RequestFactory,
) : BaseBackendRequest<MagicLinkStatusRequest.Params, MagicLinkStatusRequest.Result, DefaultErrorResponse, LiteDataStatusResponse>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseTransformer.forResponse(serializer<MagicLinkStatusRequest.Result>()),
    resultTransformer
) {
    data class Params(val environment: Environment, val trackId: String)

    /**
     * Returns the injected factory, so all URL and parameter building lives in RequestFactory.
     */
    override fun createRequestFactory(): RequestFactory = requestFactory

    /**
     * When lite_data_necessity is missing, liteData defaults to an empty map, so the transformer's
     * key lookups give null instead of failing.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("magic_link_confirmed")
        val magicLinkConfirmed: Boolean,
        @SerialName("lite_data_necessity")
        val liteData: HashMap<String, String> = HashMap()
    )

    class MagicLinkStatusTransformer : ResultTransformer<Params, Result, DefaultErrorResponse, LiteDataStatusResponse> {
        override fun transform(
            params: Params,
            result: ApiResult<Result, DefaultErrorResponse>
        ): LiteDataStatusResponse {
            // The Failure branch throws the first error in the list, which assumes the backend
            // sent at least one error.
            return when (result) {
                is ApiResult.Success -> {
                    val response = result.response
                    // nullIfEmpty turns both a missing key and an empty string into null before
                    // LiteDataValue.fromValue. Name and password are handled the same way.
                    val number = LiteDataValue.fromValue(response.liteData["phone_number"].nullIfEmpty())
                    val name = LiteDataValue.fromValue(response.liteData["name"].nullIfEmpty())
                    val pass = LiteDataValue.fromValue(response.liteData["password"].nullIfEmpty())
                    LiteDataStatusResponse(response.magicLinkConfirmed, LiteDataNecessity(number, name, pass))
                }
                is ApiResult.Failure -> result.errorResponse.errors.first().throwError()
            }
        }
    }

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun buildRequest(params: Params): Request {
            // The environment chooses the backend base URL that the path is appended to.
            val config = requestCreator.backendEndpoint(params.environment)
            val builder = FormRequestBuilder(config.baseUrl)
            builder.addPathSegment("/1/bundle/mobile/magic_link/status/")
            builder.addValue("track_id", params.trackId)
            // Adds the shared query values to the same builder, so it has to run before build().
            commonBackendQuery.execute(builder)
            return builder.build()
        }
    }
}
