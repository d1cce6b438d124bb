package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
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
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

/**
 * Asks the backend for logins to offer on the registration track, made from the names the user
 * gave; a backend error is thrown.
 */
internal class LoginSuggestionsRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    resultTransformer: AccountRequestBody,
    private val requestFactory: AccountRequestParams
) : BaseBackendRequest<LoginSuggestionsRequest.Params, LoginSuggestionsRequest.Result, DefaultErrorResponse, LoginSuggestionsRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseTransformer.forResponse(serializer()),
    resultTransformer
) {

    override fun createRequestFactory(): BackendRequestFactory<Params> = requestFactory

    data class Params(
        val environment: Environment,
        val trackId: String?,
        val country: String?,
        val phoneNumber: String?,
        val lastName: String?,
        val firstName: String?
    )

    @Serializable
    data class Result(
        val status: String,
        @SerialName("suggested_logins")
        val suggestedLogins: List<String> = emptyList()
    )

    /** The request: the track and the names on the environment's backend. */
    class AccountRequestParams(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            val endpoint = requestCreator.backendEndpoint(params.environment)
            return FormRequestBuilder(endpoint.baseUrl).apply {
                addPathSegment("/1/bundle/suggest/login/")
                addValue("track_id", params.trackId)
                addValue("country", params.country)
                addValue("phone_number", params.phoneNumber)
                addValue("lastname", params.lastName)
                addValue("firstname", params.firstName)
                commonBackendQuery.execute(this)
            }.build()
        }
    }

    /** The result: the suggested logins. */
    class AccountRequestBody : ResultTransformer<Params, Result, DefaultErrorResponse, Result> {

        override fun transform(params: Params, result: ApiResult<Result, DefaultErrorResponse>): Result =
            when (result) {
                is ApiResult.Success -> result.response
                is ApiResult.Failure -> {
                    val errors = result.errorResponse.errors
                    errors.firstOrNull()?.let { throw it.throwError() }
                    error("Internal error: Can't throw exception for error list $errors")
                }
            }
    }
}
