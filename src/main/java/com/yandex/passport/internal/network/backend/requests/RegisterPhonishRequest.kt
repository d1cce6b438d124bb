/*
 * Registers a phonish account for an existing track and turns the backend's JSON reply into tokens
 * plus account data. The outer class only plugs the injected RequestFactory and
 * ResponseTransformer into SerializedBackendRequest. The factory builds a form request from
 * Params. The transformer reads the body once and decodes it twice: into Result for status and
 * tokens, and through UserInfo.create for the account data, stamped with the ETag header and the
 * current time.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.common.network.map
import com.yandex.passport.common.network.readString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.SerializedBackendRequest
import com.yandex.passport.internal.network.backend.DefaultErrorResponse
import com.yandex.passport.internal.network.backend.NetworkJson
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

internal class RegisterPhonishRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    responseTransformer: ResponseTransformer,
    private val requestFactory: RequestFactory
) : SerializedBackendRequest<RegisterPhonishRequest.Params, RegisterPhonishRequest.RegisterPhonishResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    responseTransformer
) {
    /**
     * Hands back the injected factory rather than creating one, so each call shares the same
     * endpoint provider and common query.
     */
    override fun createRequestFactory(): RequestFactory = requestFactory

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            // The base URL depends on the environment in Params, so one request class serves every
            // environment.
            val baseURL = requestCreator.backendEndpoint(params.environment).baseUrl
            return FormRequestBuilder(baseURL).run {
                addPathSegment("/1/bundle/mobile/register/phonish/")
                addValue("track_id", params.trackId)
                // The common query parameters are added to the same builder after track_id and
                // before build, so they land in the same form.
                commonBackendQuery.execute(this)
                build()
            }
        }
    }

    /**
     * The clock supplies the timestamp stored with the parsed user info.
     */
    class ResponseTransformer(private val clock: TimeProvider) :
        com.yandex.passport.internal.network.backend.ResponseTransformer<RegisterPhonishResult,
            DefaultErrorResponse> {
        @Throws(IOException::class)
        override fun parseResponse(response: Response): ApiResult<RegisterPhonishResult, DefaultErrorResponse> {
            // The body is kept as a string because it is decoded twice below.
            val jsonResponse = response.readString()

            // The lambda receives the decoded Result and pairs its status and tokens with user
            // info built from the same JSON.
            return NetworkJson.json.decodeFromString<ApiResult<Result, DefaultErrorResponse>>(jsonResponse)
                .map {
                    RegisterPhonishResult(
                        status = it.status,
                        masterToken = it.masterToken,
                        clientToken = it.clientToken,
                        // user info is parsed from the same response body
                        userInfo = UserInfo.create(
                            jsonResponse,
                            response.header("ETag"),
                            clock.getCurrentTime()
                        )
                    )
                }
        }
    }

    /**
     * Wire shape of the reply: status and x_token are required, while access_token may be absent
     * and then becomes null.
     */
    @Serializable
    data class Result(
        @SerialName("status")
        val status: String,
        @SerialName("x_token")
        val masterToken: String,
        @SerialName("access_token")
        val clientToken: String? = null
    )

    /**
     * Returned to callers: both tokens together with the account data from the same response.
     */
    data class RegisterPhonishResult(
        val status: String,
        val masterToken: String,
        val clientToken: String?,
        val userInfo: UserInfo
    )

    data class Params(
        val environment: Environment,
        val trackId: String
    )
}
