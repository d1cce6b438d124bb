/*
 * Fetches the experiment flags assigned to a device ID from the backend. The base class sends what
 * RequestFactory builds through the OkHttp use case and passes the response to
 * ResponseTransformer. The factory builds the URL from the environment's base URL, the device ID
 * and analytics query parameters. The transformer reads the JSON body into an ApiResult of Result
 * or DefaultErrorResponse, and pairs a successful Result with the server time taken from the Date
 * header.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.BaseRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.common.network.map
import com.yandex.passport.common.network.readString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.DefaultErrorResponse
import com.yandex.passport.internal.network.backend.NetworkJson
import com.yandex.passport.internal.network.backend.SerializedBackendRequest
import com.yandex.passport.internal.network.response.ExperimentsResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import okhttp3.Request
import okhttp3.Response

class ExperimentsRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory
) : SerializedBackendRequest<ExperimentsRequest.Params, ExperimentsResponse>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer
) {

    /**
     * Returns the injected factory instead of making a new one, so every request this class sends
     * is built by the same instance.
     */
    override fun createRequestFactory(): RequestFactory = requestFactory

    class ResponseTransformer : com.yandex.passport.internal.network.backend.ResponseTransformer<ExperimentsResponse, DefaultErrorResponse> {

        override fun parseResponse(response: Response): ApiResult<ExperimentsResponse, DefaultErrorResponse> {
            // use closes the response once the body has been read and decoded, even if decoding
            // throws.
            return response.use {
                // Server time from the "Date" header, in seconds
                val responseDateString = response.headers.getDate("Date")?.let { (it.time / 1000).toString() }

                val responseBodyJsonString = response.readString()
                NetworkJson.json.decodeFromString<ApiResult<Result, DefaultErrorResponse>>(responseBodyJsonString)
                    .map {
                        // Only the decoded Result is converted here. The server time string
                        // travels alongside it unchanged, including when it is null.
                        ExperimentsResponse(it, responseDateString)
                    }
            }
        }
    }

    @Serializable
    data class Result(
        val status: String,
        val experiments: List<Experiment>
    )

    @Serializable
    data class Experiment(
        val handler: String,
        @SerialName("PASSPORT") val passport: Passport
    )

    @Serializable
    data class Passport(
        val flags: List<String>
    )

    data class Params(
        val environment: Environment,
        val deviceId: String
    )

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val analyticsHelper: AnalyticsHelper,
        private val applicationDetailsProvider: ApplicationDetailsProvider
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            // The host depends on the environment, so the same device ID can be sent to different
            // backends.
            val baseUrl = requestCreator.backendEndpoint(params.environment).baseUrl
            return BaseRequestBuilder(baseUrl).run {
                addPathSegment("/1/bundle/experiments/by_device_id/")
                addQueryParameter("device_id", params.deviceId)
                // These analytics parameters are keyed by the application's ID and version and are
                // added after device_id.
                addQueryParameters(analyticsHelper.getAnalyticalDataBlocking(applicationDetailsProvider.getApplicationId(), applicationDetailsProvider.getApplicationVersion()))

                build()
            }
        }
    }
}
