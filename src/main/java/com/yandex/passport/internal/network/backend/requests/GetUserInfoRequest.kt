/*
 * Fetches a short account-info bundle for a master token and turns the backend reply into a
 * UserInfo. RequestFactory builds the call against the environment's backend base URL, with the
 * token as an OAuth header and the caller's eTag as If-None-Match. ResponseTransformer then either
 * throws on a 304 or decodes the JSON and stamps the decoded UserInfo with the raw body, the
 * response ETag and the retrieval time.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.BaseRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.common.network.readString
import com.yandex.passport.common.network.map
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest2
import com.yandex.passport.internal.network.backend.DefaultErrorResponse
import com.yandex.passport.internal.network.backend.MasterTokenProvider
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager
import com.yandex.passport.internal.network.backend.NetworkJson
import com.yandex.passport.internal.network.exception.NotModifiedException
import java.io.IOException
import kotlinx.serialization.decodeFromString
import okhttp3.Request
import okhttp3.Response

internal open class GetUserInfoRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager
) : BaseBackendRequest2<GetUserInfoRequest.Params, UserInfo>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer,
    masterTokenTombstoneManager = masterTokenTombstoneManager
) {

    /**
     * Hands back the injected factory instead of building one, so one RequestFactory instance
     * serves every call of this request.
     */
    override fun createRequestFactory(): BackendRequestFactory<Params> = requestFactory

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            val baseUrl = requestCreator.backendEndpoint(params.environment).baseUrl
            return BaseRequestBuilder(baseUrl).apply {
                addPathSegment("/1/bundle/account/short_info/")
                addHeader("Authorization", "OAuth " + params.masterToken.value)
                // Sending the eTag of an earlier reply lets the server answer 304 when nothing
                // changed; parseResponse turns that status into NotModifiedException.
                addHeader("If-None-Match", params.eTag)
                addQueryParameter("avatar_size", "islands-300")
                // The shared query is applied after the request-specific path, headers and
                // parameters.
                commonBackendQuery.execute(this)
            }.build()
        }
    }

    /**
     * Implementing MasterTokenProvider exposes masterToken under a common type; environment picks
     * the backend and eTag may be null.
     */
    data class Params(
        override val masterToken: MasterToken,
        val environment: Environment,
        val eTag: String?
    ) : MasterTokenProvider

    class ResponseTransformer(private val clock: com.yandex.passport.common.TimeProvider) :
        com.yandex.passport.internal.network.backend.ResponseTransformer<UserInfo, DefaultErrorResponse> {

        @Throws(NotModifiedException::class, IOException::class)
        override fun parseResponse(response: Response): ApiResult<UserInfo, DefaultErrorResponse> {
            // A 304 carries no body to decode, so it leaves through an exception rather than as an
            // ApiResult.
            if (response.code == 304) {
                throw NotModifiedException.instance
            }
            return parse(response)
        }

        @Throws(IOException::class)
        private fun parse(response: Response): ApiResult<UserInfo, DefaultErrorResponse> {
            // The body is read into a string once because it is both decoded and stored in the
            // resulting UserInfo.
            val responseBody = response.readString()
            // The copy fills body, eTag and retrievalTime, which come from the HTTP response and
            // the clock rather than the JSON; response.header gives null when no ETag header is
            // present.
            return NetworkJson.json.decodeFromString<ApiResult<UserInfo, DefaultErrorResponse>>(responseBody)
                .map { it.copy(body = responseBody, eTag = response.header("ETag"), retrievalTime = clock.getCurrentTime()) }
        }
    }
}
