package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.DefaultErrorResponse
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.ResultTransformer
import com.yandex.passport.internal.network.backend.throwError
import com.yandex.passport.internal.network.response.SocialRegistrationResponse
import kotlinx.serialization.serializer
import okhttp3.Request

/**
 * Starts the registration of a signed-in social account (SocialRegistrationStartUseCase): the
 * backend answers with the state to complete; a backend error is thrown.
 */
internal class SettingsRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    resultTransformer: SettingsReader,
    private val requestFactory: SettingsSource
) : BaseBackendRequest<SettingsRequest.Params, SocialRegistrationResponse, DefaultErrorResponse, SocialRegistrationResponse>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseTransformer.forResponse(serializer()),
    resultTransformer
) {

    override fun createRequestFactory(): BackendRequestFactory<Params> = requestFactory

    data class Params(
        val environment: Environment,
        val uid: Uid,
        val language: String
    )

    /** The request: the account and the language on the environment's backend. */
    class SettingsSource(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            val endpoint = requestCreator.backendEndpoint(params.environment)
            return FormRequestBuilder(endpoint.baseUrl).apply {
                // No file names this request's path: it sits beside the account completion
                // bundle of CompleteStatusRequest.
                addPathSegment("/1/bundle/complete/submit/")
                addValue("uid", params.uid.value.toString())
                addValue("language", params.language)
                commonBackendQuery.execute(this)
            }.build()
        }
    }

    /** The result: the backend's answer. */
    class SettingsReader :
        ResultTransformer<Params, SocialRegistrationResponse, DefaultErrorResponse, SocialRegistrationResponse> {

        override fun transform(
            params: Params,
            result: ApiResult<SocialRegistrationResponse, DefaultErrorResponse>
        ): SocialRegistrationResponse = when (result) {
            is ApiResult.Success -> result.response
            is ApiResult.Failure -> {
                val errors = result.errorResponse.errors
                errors.firstOrNull()?.let { throw it.throwError() }
                error("Internal error: Can't throw exception for error list $errors")
            }
        }
    }
}
