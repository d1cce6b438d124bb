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
 * Asks the backend whether a login may be chosen on the registration track. The result is the
 * first validation error's code, or null when the login is valid; a backend error is thrown.
 */
internal class LoginValidationRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    resultTransformer: RegisterRequestBody,
    private val requestFactory: RegisterRequestParams
) : BaseBackendRequest<LoginValidationRequest.Params, LoginValidationRequest.Result, DefaultErrorResponse, String?>(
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
        val login: String
    )

    @Serializable
    data class Result(
        val status: String,
        @SerialName("validation_errors")
        val validationErrors: List<ValidationError> = emptyList()
    )

    @Serializable
    data class ValidationError(
        val code: String
    )

    /** The request: the login and the track on the environment's backend. */
    class RegisterRequestParams(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            val endpoint = requestCreator.backendEndpoint(params.environment)
            return FormRequestBuilder(endpoint.baseUrl).apply {
                addPathSegment("/1/bundle/validate/login/")
                addValue("track_id", params.trackId)
                addValue("login", params.login)
                commonBackendQuery.execute(this)
            }.build()
        }
    }

    /** The result: the first validation error's code, null when there is none. */
    class RegisterRequestBody : ResultTransformer<Params, Result, DefaultErrorResponse, String?> {

        override fun transform(params: Params, result: ApiResult<Result, DefaultErrorResponse>): String? =
            when (result) {
                is ApiResult.Success -> result.response.validationErrors.firstOrNull()?.code
                is ApiResult.Failure -> {
                    val errors = result.errorResponse.errors
                    errors.firstOrNull()?.let { throw it.throwError() }
                    error("Internal error: Can't throw exception for error list $errors")
                }
            }
    }
}
