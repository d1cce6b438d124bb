/*
 * Exchanges a browser session cookie for a master token by posting a form to the backend's
 * token-by-sessionid endpoint. RequestFactory builds the OkHttp request from Params,
 * ResponseTransformer decodes the body into an ApiResult holding either a Result or a
 * MultipleErrorResponse, and ResultTransformer turns that ApiResult into a MasterToken or throws.
 * The three collaborators are injected separately, share no state and meet only through the
 * Params, Result, error and output types fixed in the BaseBackendRequest supertype.
 */
package com.yandex.passport.internal.network.backend.requests.token

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.common.network.StatusResultSerializer
import com.yandex.passport.common.network.readString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.AppAnalyticsTracker
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.MultipleErrorResponse
import com.yandex.passport.internal.network.backend.NetworkJson
import com.yandex.passport.internal.network.backend.throwError
import com.yandex.passport.internal.network.backend.transformers.TokenHolder
import com.yandex.passport.internal.network.exception.TokenResponseException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request
import okhttp3.Response

internal class GetMasterTokenByCookieRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory
) : BaseBackendRequest<GetMasterTokenByCookieRequest.Params, GetMasterTokenByCookieRequest.Result, MultipleErrorResponse, MasterToken>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = responseTransformer,
    resultTransformer = resultTransformer
) {
    /**
     * Returns the injected factory instead of creating one, so the endpoint, credentials and
     * common query all come from the constructor.
     */
    override fun createRequestFactory() = requestFactory

    /**
     * When trackId is null the form gets no track_id field at all.
     */
    data class Params(
        val environment: Environment,
        val cookie: Cookie,
        val trackId: String?
    )

    /**
     * Only accessToken is used to make the master token; status is decoded along with it but not
     * read here.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("access_token") val accessToken: String
    ) : TokenHolder {
        /**
         * Exposes the access token through the TokenHolder interface.
         */
        override val token: String get() = accessToken
    }

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: EnvironmentCredentialsSource
    ) : BackendRequestFactory<Params> {
        override suspend fun buildRequest(params: Params): Request {
            val credentials = masterCredentialsProvider.getCredentials(params.environment)
            // The full cookie string wins; session cookies are used only when cookies is null, and
            // if both are null building fails with IllegalStateException before any network call.
            val cookieString = params.cookie.cookies ?: params.cookie.sessionCookies
            ?: throw IllegalStateException("missed sessionid for cookies")

            // The client host and the cookie go in headers, while the client id and secret for the
            // chosen environment go in the form body.
            return FormRequestBuilder(requestCreator.backendEndpoint(params.environment).baseUrl).apply {
                addPathSegment("/1/bundle/oauth/token_by_sessionid")
                addHeader("Ya-Client-Host", params.cookie.host)
                addHeader("Ya-Client-Cookie", cookieString)

                addValue("client_id", credentials.clientId)
                addValue("client_secret", credentials.clientSecret)
                params.trackId?.let { addValue("track_id", it) }
                // Runs inside apply on the same builder, before build(), so anything the common
                // query adds ends up in this request.
                commonBackendQuery.execute(this)
            }.build()
        }
    }

    class ResultTransformer(
        private val appAnalyticsTracker: AppAnalyticsTracker
    ) : com.yandex.passport.internal.network.backend.ResultTransformer<Params, Result, MultipleErrorResponse, MasterToken> {

        override fun transform(params: Params, result: ApiResult<Result, MultipleErrorResponse>): MasterToken {
            // Tracked on every call, for success and failure alike, before the result is examined.
            appAnalyticsTracker.trackEvent(AnalyticsEvent.TokenRequestEvents.MASTER_TOKEN_BY_COOKIE, emptyMap())
            return when (result) {
                is ApiResult.Success -> {
                    MasterToken.fromString(result.response.accessToken)
                }
                is ApiResult.Failure -> {
                    val errorResponse = result.errorResponse
                    // With an empty error list the single error field decides: INVALID_GRANT
                    // becomes a TokenResponseException carrying the error name and the
                    // description, and any other error is thrown through throwError.
                    if (errorResponse.errors.isEmpty()) {
                        when (errorResponse.error) {
                            BackendError.INVALID_GRANT -> throw TokenResponseException(
                                errorResponse.error.toString(),
                                errorResponse.description
                            )
                            else -> errorResponse.error!!.throwError()
                        }
                    } else {
                        // throwError is called for each listed error in order, so the first one
                        // that throws ends the method; the IllegalStateException is reached only
                        // if every call returns.
                        errorResponse.errors.forEach { it.throwError() }
                        throw IllegalStateException("Internal error: Can't throw exception for error list ${errorResponse.errors}")
                    }
                }
            }
        }
    }

    class ResponseTransformer : com.yandex.passport.internal.network.backend.ResponseTransformer<Result, MultipleErrorResponse> {

        /**
         * Reads the whole body into a string, then decodes it with StatusResultSerializer, which
         * is given serializers for Result and MultipleErrorResponse inferred from the return type.
         */
        override fun parseResponse(response: Response): ApiResult<Result, MultipleErrorResponse> {
            val string = response.readString()
            return NetworkJson.json.decodeFromString(StatusResultSerializer(serializer(), serializer()), string)
        }
    }
}
