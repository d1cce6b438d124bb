/*
 * Submits an SMS code for a track to one of two phone confirm commit endpoints and turns the reply
 * into either a plain return or a thrown exception. The base request gets the RequestFactory
 * through createRequestFactory and sends the form built there. The reply becomes an ApiResult of
 * Result or DefaultErrorResponse via ResponseTransformer.forResponse, and that ApiResult goes with
 * the Params to ErrorResultTransformer. Since the final result type is Unit, callers learn of any
 * failure only through the exception.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.DefaultErrorResponse
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.ResultTransformer
import com.yandex.passport.internal.network.backend.throwError
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

internal class SmsCodeVerificationRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    resultTransformer: SmsCodeVerificationRequest.ErrorResultTransformer,
    private val requestFactory: SmsCodeVerificationRequest.RequestFactory
) : BaseBackendRequest<
        SmsCodeVerificationRequest.Params,
        SmsCodeVerificationRequest.Result,
        DefaultErrorResponse,
        Unit,
        >(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseTransformer.forResponse(serializer()),
    resultTransformer
) {

    override fun createRequestFactory(): BackendRequestFactory<Params> = requestFactory

    /**
     * Only status is decoded, and nothing below inspects its value.
     */
    @Serializable
    data class Result(
        val status: String
    )

    data class Params(
        val environment: Environment,
        val trackId: String,
        val code: String,
        val authBySms: Boolean
    )

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            val endpoint = requestCreator.backendEndpoint(params.environment)
            return FormRequestBuilder(endpoint.baseUrl).apply {
                // authBySms picks the endpoint: true posts to confirm_tracked_secure/commit, false
                // to confirm/commit, and both get the same track_id and code fields.
                addPathSegment(
                    if (params.authBySms)
                        "/1/bundle/phone/confirm_tracked_secure/commit/"
                    else
                        "/1/bundle/phone/confirm/commit/"
                )
                addValue("track_id", params.trackId)
                addValue("code", params.code)

                commonBackendQuery.execute(this)
            }.build()
        }
    }

    /**
     * With Unit as the output, this transformer's sole job is to let a success through and convert
     * a failure into an exception.
     */
    class ErrorResultTransformer : ResultTransformer<
            Params,
            Result,
            DefaultErrorResponse,
            Unit> {

        override fun transform(
            params: Params,
            result: ApiResult<Result, DefaultErrorResponse>
        ) {
            throwOnError(params, result)
        }

        private fun throwOnError(
            params: Params,
            result: ApiResult<Result, DefaultErrorResponse>
        ) {
            // A Success returns without checking status, so any body that decodes as Result counts
            // as a verified code.
            when (result) {
                is ApiResult.Success -> return
                is ApiResult.Failure -> {
                    val errors = result.errorResponse.errors
                    // Only the first listed error is thrown: for errors [a, b], the exception
                    // comes from a and b is dropped.
                    errors.firstOrNull()?.let {
                        throw it.throwError()
                    }
                    // Reached only when the failure carries an empty error list; error throws
                    // IllegalStateException with that list in its message, so a Failure never
                    // returns normally.
                    error("Internal error: Can't throw exception for error list $errors")
                }
            }
        }
    }
}
