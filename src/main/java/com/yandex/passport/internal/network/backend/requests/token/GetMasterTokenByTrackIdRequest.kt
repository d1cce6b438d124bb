/*
 * Exchanges a track id for a master token by sending a form request to the backend's
 * forward_by_track exchange path. The base request class uses RequestFactory to build the OkHttp
 * request from Params. It then decodes the response body into Result through the serializer-based
 * response transformer. TokenResultTransformer turns that ApiResult into a MasterToken or throws
 * the first backend error. Client credentials and the base URL are both looked up for the
 * environment carried in Params.
 */
package com.yandex.passport.internal.network.backend.requests.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.DefaultErrorResponse
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.ResultTransformer
import com.yandex.passport.internal.network.backend.transformers.TokenHolder
import com.yandex.passport.internal.network.backend.transformers.toMasterTokenOrThrowErrors
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

internal class GetMasterTokenByTrackIdRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    resultTransformer: TokenResultTransformer,
    private val requestFactory: RequestFactory,
) : BaseBackendRequest<GetMasterTokenByTrackIdRequest.Params, GetMasterTokenByTrackIdRequest.Result, DefaultErrorResponse, MasterToken>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = ResponseTransformer.forResponse(serializer<Result>()),
    resultTransformer = resultTransformer,
) {

    /**
     * Returns the injected factory unchanged, so the base class builds every request of this type
     * with it.
     */
    override fun createRequestFactory(): BackendRequestFactory<Params> {
        return requestFactory
    }

    /**
     * Response body shape; the token is exposed through TokenHolder so the shared transformer
     * extensions can read it without knowing this type.
     */
    @Serializable
    internal data class Result(
        val status: String,
        override val token: String
    ) : TokenHolder

    /**
     * Supplied by the caller: environment selects both the credentials and the endpoint, and
     * trackId is sent as the track_id form field.
     */
    internal data class Params(
        val environment: Environment,
        val trackId: String,
    )

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: EnvironmentCredentialsSource,
    ) : BackendRequestFactory<Params> {

        /**
         * Credentials and endpoint are both resolved from the same params.environment, so
         * client_id, client_secret and baseUrl always belong to one environment.
         */
        override suspend fun buildRequest(params: Params): Request {
            val masterCredentials = masterCredentialsProvider.getCredentials(params.environment)

            val requestInfo = requestCreator.backendEndpoint(params.environment)

            return FormRequestBuilder(requestInfo.baseUrl)
                .apply {
                    addPathSegment("/1/bundle/auth/forward_by_track/exchange")
                    addValue("client_id", masterCredentials.clientId)
                    addValue("client_secret", masterCredentials.clientSecret)
                    addValue("track_id", params.trackId)
                    // Runs after the request-specific fields, so the shared query adds its common
                    // parameters to the same builder before build is called.
                    commonBackendQuery.execute(this)
                }
                .build()
        }
    }

    /**
     * Holds no state; it ignores params and bases the outcome only on the ApiResult.
     */
    class TokenResultTransformer :
        ResultTransformer<Params, Result, DefaultErrorResponse, MasterToken> {
        override fun transform(
            params: Params,
            result: ApiResult<Result, DefaultErrorResponse>,
        ): MasterToken {
            // A success becomes a MasterToken; a failure throws for the first error in the list,
            // or raises an internal error if the list is empty.
            return result.toMasterTokenOrThrowErrors()
        }
    }
}
