/*
 * Exchanges a device code for a master token at the backend's /1/token endpoint. RequestFactory
 * builds a form request from Params that carries the environment's client credentials and the
 * code. ResponseTransformer decodes the reply into either a success Result or a
 * SingleErrorResponse, and ResultTransformer turns that into a MasterToken or throws. All three,
 * along with the dispatchers, the HTTP use case and the analytics reporter, are handed to
 * BaseBackendRequest, which runs them.
 */
package com.yandex.passport.internal.network.backend.requests.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.ApiResultSerializer
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.common.network.readString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.NetworkJson
import com.yandex.passport.internal.network.backend.SingleErrorResponse
import com.yandex.passport.internal.network.backend.throwError
import com.yandex.passport.internal.network.backend.transformers.TokenHolder
import com.yandex.passport.internal.network.exception.TokenResponseException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The generic arguments tie the parts together: Params goes in, Result or SingleErrorResponse is
 * decoded, and MasterToken comes out.
 */
internal class GetMasterTokenByDeviceCodeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<GetMasterTokenByDeviceCodeRequest.Params, GetMasterTokenByDeviceCodeRequest.Result, SingleErrorResponse, MasterToken>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer
) {
    /**
     * Returns the injected factory, so every call gets the same instance.
     */
    override fun createRequestFactory(): BackendRequestFactory<Params> = requestFactory

    /**
     * Success body of the token endpoint. Every field except scope has no default, so decoding
     * fails if any of them is missing, even though only accessToken is read later.
     */
    @Serializable
    internal data class Result(
        @SerialName("access_token")
        val accessToken: String,
        @SerialName("expires_in")
        val expiresIn: Long,
        @SerialName("refresh_token")
        val refreshToken: String,
        @SerialName("token_type")
        val tokenType: String,
        @SerialName("scope")
        val scope: String = ""
    ) : TokenHolder {
        /**
         * Lets generic token-handling code read the access token through TokenHolder without
         * knowing this class.
         */
        override val token: String
            get() = accessToken
    }

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: EnvironmentCredentialsSource
    ) : BackendRequestFactory<Params> {
        override suspend fun buildRequest(params: Params): Request {
            // Both the credentials and the endpoint on the next line are picked by the same
            // environment, so the client id and secret always match the backend being called.
            val credentials = masterCredentialsProvider.getCredentials(params.environment)
            val urlProvider = requestCreator.backendEndpoint(params.environment)
            val formRequestBuilder = FormRequestBuilder(urlProvider.baseUrl)
            formRequestBuilder.apply {
                addPathSegment("/1/token")
                addValue("grant_type", "device_code")
                addValue("client_id", credentials.clientId)
                addValue("client_secret", credentials.clientSecret)
                addValue("code", params.deviceCode)
                // Runs inside apply, so the shared query values go into this same builder after
                // the grant-specific fields.
                commonBackendQuery.execute(this)
            }
            return formRequestBuilder.build()
        }
    }

    class ResultTransformer : com.yandex.passport.internal.network.backend.ResultTransformer<Params, Result, SingleErrorResponse, MasterToken> {
        @Throws(TokenResponseException::class)
        override fun transform(
            params: Params,
            result: ApiResult<Result, SingleErrorResponse>
        ): MasterToken {
            return when (result) {
                is ApiResult.Failure -> {
                    val errorResponse = result.errorResponse
                    // Only INVALID_GRANT becomes a TokenResponseException carrying the error name
                    // and the backend description, so callers can catch that case apart from other
                    // backend errors.
                    if (errorResponse.error == BackendError.INVALID_GRANT) {
                        throw TokenResponseException(
                            errorResponse.error.toString(),
                            errorResponse.description
                        )
                    }
                    // Every other backend error is passed to throwError.
                    errorResponse.error.throwError()
                }
                is ApiResult.Success -> MasterToken.fromString(result.response.accessToken)
            }
        }
    }

    class ResponseTransformer : com.yandex.passport.internal.network.backend.ResponseTransformer<Result, SingleErrorResponse> {
        @Throws(IOException::class)
        override fun parseResponse(response: Response): ApiResult<Result, SingleErrorResponse> {
            // Reading the body can fail with the IOException declared above, before any JSON
            // decoding happens.
            val responseContent = response.readString()

            // parse response as success or failure
            return NetworkJson.json.decodeFromString(
                ApiResultSerializer(serializer<Result>(), serializer<SingleErrorResponse>()),
                responseContent
            )
        }
    }

    /**
     * The environment chooses both the credentials and the endpoint, and deviceCode is sent as the
     * "code" form value.
     */
    internal data class Params(
        val environment: Environment,
        val deviceCode: String
    )
}
