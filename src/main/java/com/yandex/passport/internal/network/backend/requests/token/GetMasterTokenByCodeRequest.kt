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
 * Exchanges an authorization code (with its PKCE verifier, when there is one) for a master token,
 * in the form of GetMasterTokenByDeviceCodeRequest.
 */
internal class GetMasterTokenByCodeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<GetMasterTokenByCodeRequest.CodeRequestParams, GetMasterTokenByCodeRequest.Result, SingleErrorResponse, MasterToken>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    resultTransformer
) {
    override fun createRequestFactory(): BackendRequestFactory<CodeRequestParams> = requestFactory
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
        override val token: String
            get() = accessToken
    }

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<CodeRequestParams> {
        override suspend fun buildRequest(params: CodeRequestParams): Request {
            val urlProvider = requestCreator.backendEndpoint(params.environment)
            val formRequestBuilder = FormRequestBuilder(urlProvider.baseUrl)
            formRequestBuilder.apply {
                addPathSegment("/1/token")
                addValue("grant_type", "authorization_code")
                addValue("client_id", params.clientId)
                addValue("client_secret", params.clientSecret)
                addValue("code", params.code)
                addValue("code_verifier", params.codeVerifier)
                commonBackendQuery.execute(this)
            }
            return formRequestBuilder.build()
        }
    }

    class ResultTransformer : com.yandex.passport.internal.network.backend.ResultTransformer<CodeRequestParams, Result, SingleErrorResponse, MasterToken> {
        @Throws(TokenResponseException::class)
        override fun transform(
            params: CodeRequestParams,
            result: ApiResult<Result, SingleErrorResponse>
        ): MasterToken {
            return when (result) {
                is ApiResult.Failure -> {
                    val errorResponse = result.errorResponse
                    if (errorResponse.error == BackendError.INVALID_GRANT) {
                        throw TokenResponseException(
                            errorResponse.error.toString(),
                            errorResponse.description
                        )
                    }
                    errorResponse.error.throwError()
                }
                is ApiResult.Success -> MasterToken.fromString(result.response.accessToken)
            }
        }
    }

    class ResponseTransformer : com.yandex.passport.internal.network.backend.ResponseTransformer<Result, SingleErrorResponse> {
        @Throws(IOException::class)
        override fun parseResponse(response: Response): ApiResult<Result, SingleErrorResponse> {
            val responseContent = response.readString()

            return NetworkJson.json.decodeFromString(
                ApiResultSerializer(serializer<Result>(), serializer<SingleErrorResponse>()),
                responseContent
            )
        }
    }

    internal data class CodeRequestParams(
        val environment: Environment,
        val clientId: String,
        val clientSecret: String,
        val code: String,
        val codeVerifier: String?
    )
}
