/*
 * Exchanges a master token for a client token by calling the backend's token endpoint.
 * RequestFactory turns Params into a form request for the environment's backend.
 * ResponseTransformer decodes the reply into a success or an error value. ResultTransformer then
 * maps that value to a ClientToken or throws, and it records an analytics event in both cases. All
 * three pieces are injected and handed to BaseBackendRequest, so callers supply only Params.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.ApiResultSerializer
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.common.network.readString
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.AppAnalyticsTracker
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.NetworkJson
import com.yandex.passport.internal.network.backend.throwError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request
import okhttp3.Response

/**
 * Only requestFactory is kept as a property, because createRequestFactory must hand it back; the
 * other dependencies go straight to the base class.
 */
internal class GetClientTokenByMasterTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : BaseBackendRequest<GetClientTokenByMasterTokenRequest.Params, GetClientTokenByMasterTokenRequest.Result, GetClientTokenByMasterTokenRequest.ErrorResult, ClientToken>(
    coroutineDispatchers, backendReporter, okHttpRequestUseCase, responseTransformer, resultTransformer
) {
    /**
     * Hands back the same injected factory on every call instead of building a new one.
     */
    override fun createRequestFactory(): RequestFactory = requestFactory

    internal class ResultTransformer(
        private val appAnalyticsTracker: AppAnalyticsTracker
    ) : com.yandex.passport.internal.network.backend.ResultTransformer<Params, Result, ErrorResult, ClientToken> {

        /**
         * Both branches record a CLIENT_TOKEN event before anything else happens, so failures are
         * tracked even though this method then throws.
         */
        override fun transform(params: Params, result: ApiResult<Result, ErrorResult>): ClientToken {
            return when (result) {
                is ApiResult.Success -> {
                    // The success event carries the uid from the response, for example "uid" to
                    // "123" when the backend returns uid 123.
                    appAnalyticsTracker.trackEvent(
                        AnalyticsEvent.EventName.CLIENT_TOKEN, mapOf(
                            "success" to "1",
                            "uid" to result.response.uid.toString()
                        )
                    )
                    // The client id comes from the request's own credentials because Result has no
                    // such field; expiresIn and tokenType are not carried into the token.
                    ClientToken(result.response.accessToken, params.clientCredentials.clientId)
                }
                is ApiResult.Failure -> {
                    appAnalyticsTracker.trackEvent(
                        AnalyticsEvent.EventName.CLIENT_TOKEN, mapOf(
                            "success" to "0",
                            "error" to result.errorResponse.error.toString(),
                        )
                    )
                    // throwError ends this branch by throwing, which is what lets the when
                    // expression still type as ClientToken.
                    result.errorResponse.error.throwError()
                }
            }
        }
    }

    internal class ResponseTransformer : com.yandex.passport.internal.network.backend.ResponseTransformer<Result, ErrorResult> {

        // Decodes the body as either a Result or an ErrorResult
        override fun parseResponse(response: Response): ApiResult<Result, ErrorResult> {
            // The whole body is read into a string first, so the decoder works on complete text
            // rather than a stream.
            val bodyString = response.readString()
            return NetworkJson.json.decodeFromString(
                ApiResultSerializer(serializer<Result>(), serializer<ErrorResult>()),
                bodyString
            )
        }
    }

    internal class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            // The environment decides which backend base URL is used, so the same params sent for
            // another environment go to a different host.
            val apiConfig = requestCreator.backendEndpoint(params.environment)

            val requestBuilder = FormRequestBuilder(apiConfig.baseUrl)

            with(requestBuilder) {
                addPathSegment("/1/token")

                // Under the x-token grant, the master token is sent in the access_token field.
                addValue("grant_type", "x-token")
                addValue("access_token", params.masterToken.requireValue())
                addValue("client_id", params.clientCredentials.clientId)
                addValue("client_secret", params.clientCredentials.clientSecret)
                // The retpath is sent as its full URL string.
                addValue("payment_auth_retpath", params.webViewRetpath.urlString)
                addValue("payment_auth_context_id", params.paymentAuthContextId)
                // The common query values are added to the same builder after the request-specific
                // fields.
                commonBackendQuery.execute(this)
            }

            return requestBuilder.build()
        }
    }

    internal data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val clientCredentials: ClientCredentials,
        val applicationPackageName: String?,
        val applicationVersion: String?,
        val webViewRetpath: Url,
        val paymentAuthContextId: String?
    )

    /**
     * Only accessToken and uid are read by ResultTransformer.
     */
    @Serializable
    internal data class Result(
        @SerialName("access_token") val accessToken: String,
        @SerialName("expires_in") val expiresIn: Long? = null,
        @SerialName("token_type") val tokenType: String,
        @SerialName("uid") val uid: Long
    )

    @Serializable
    internal data class ErrorResult(
        @SerialName("error") val error: BackendError,
        @SerialName("error_description") val errorDescription: String
    )
}
