/*
 * Exchanges a browser cookie for an authorization code from the backend's code_for_am endpoint.
 * RequestFactory turns Params into a form request: the cookie string and host go in headers, and
 * the environment's client credentials go in form values. The base request decodes the JSON body
 * with Result's serializer and passes the ApiResult to GetCodeByCookieResultTransformer. That
 * transformer either builds a Code from the decoded values or throws from the backend's error
 * list, so callers get a Code or an exception.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.DefaultErrorResponse
import com.yandex.passport.internal.network.backend.ResultTransformer
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.throwError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

/**
 * The base class gets two stages: a response transformer built from Result's serializer, which
 * decodes the body, and the result transformer, which maps the decoded ApiResult to a Code.
 */
internal class GetCodeByCookieRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    resultTransformer: GetCodeByCookieResultTransformer,
    private val requestFactory: RequestFactory,
) : BaseBackendRequest<GetCodeByCookieRequest.Params, GetCodeByCookieRequest.Result, DefaultErrorResponse, Code>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseTransformer.forResponse(serializer<Result>()),
    resultTransformer
) {

    override fun createRequestFactory(): BackendRequestFactory<Params> {
        return requestFactory
    }

    /**
     * Environment selects both the backend endpoint and the client credentials, while cookie
     * supplies the values for both client headers.
     */
    data class Params(
        val environment: Environment,
        val cookie: Cookie
    )

    /**
     * The JSON keys code and expires_in map onto codeValue and expiresIn, and all three properties
     * must be present or decoding fails.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("code")
        val codeValue: String,
        @SerialName("expires_in")
        val expiresIn: Int
    )

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: EnvironmentCredentialsSource
    ) : BackendRequestFactory<Params> {
        override suspend fun buildRequest(params: Params): Request {
            val masterCredentials = masterCredentialsProvider.getCredentials(params.environment)
            // A Cookie with a null cookies string makes checkNotNull throw IllegalStateException
            // here, before the request is built.
            val cookies = checkNotNull(params.cookie.cookies)

            // The request URL is the environment's backend base URL with the endpoint path
            // appended below.
            val builder = FormRequestBuilder(
                requestCreator.backendEndpoint(
                    params.environment
                ).baseUrl
            ).apply {
                addPathSegment("/1/bundle/auth/oauth/code_for_am/")
                addHeader("Ya-Client-Cookie", cookies)
                addHeader("Ya-Client-Host", params.cookie.host)
                addValue("client_id", masterCredentials.clientId)
                addValue("client_secret", masterCredentials.clientSecret)
                // This runs on the same builder after the request-specific fields, so anything it
                // adds becomes part of this request too.
                commonBackendQuery.execute(this)
            }

            return builder.build()
        }

    }

    class GetCodeByCookieResultTransformer :
        ResultTransformer<Params, Result, DefaultErrorResponse, Code> {
        override fun transform(
            requestParams: Params,
            result: ApiResult<Result, DefaultErrorResponse>
        ): Code {
            return when (result) {
                is ApiResult.Success ->
                    Code(
                        requestParams.environment,
                        result.response.codeValue,
                        result.response.expiresIn
                    )
                is ApiResult.Failure -> {
                    // Throws the first backend error of the response.
                    val errors = result.errorResponse.errors
                    errors.forEach {
                        it.throwError()
                    }
                    // This line is reached only if the error list is empty or if throwError
                    // returns without throwing for every entry, and error() then throws
                    // IllegalStateException naming the list.
                    error("Internal error: Can't throw exception for error list $errors")
                }
            }
        }

    }
}
