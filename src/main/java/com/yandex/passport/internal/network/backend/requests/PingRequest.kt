package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.DefaultErrorResponse
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.ResultTransformer
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import java.util.concurrent.TimeUnit
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

/**
 * The SMS-sending request: asks the backend to send a confirmation code to the track's phone, the
 * submit step of the confirmation that SmsCodeVerificationRequest commits (the tracked-secure pair
 * when the code signs in); a backend error is thrown.
 */
internal class PingRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    resultTransformer: PingRequestBody,
    private val requestFactory: RequestHelper
) : BaseBackendRequest<PingRequest.Params, PingRequest.Result, DefaultErrorResponse, PhoneConfirmationResult>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseTransformer.forResponse(serializer()),
    resultTransformer
) {

    override fun createRequestFactory(): BackendRequestFactory<Params> = requestFactory

    data class Params(
        val environment: Environment,
        val trackId: String,
        val phoneNumber: String?,
        val language: String,
        val clientId: String,
        val confirmMethod: ConfirmMethod,
        val country: String?,
        val authBySms: Boolean
    )

    /** The number as the bind-phone answer gives it: its international form. */
    @Serializable
    data class Number(val international: String)

    /**
     * deny_resend_until and code_length as the bind-phone answer gives them (seconds, 6 digits when
     * left out); an answer without a sent code (no deny_resend_until) means the phone is confirmed.
     */
    @Serializable
    data class Result(
        val status: String,
        val number: Number? = null,
        @SerialName("deny_resend_until")
        val denyResendUntil: Long? = null,
        @SerialName("code_length")
        val codeLength: Int = 6
    )

    class RequestHelper(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            val endpoint = requestCreator.backendEndpoint(params.environment)
            return FormRequestBuilder(endpoint.baseUrl).apply {
                addPathSegment(
                    if (params.authBySms)
                        "/1/bundle/phone/confirm_tracked_secure/submit/"
                    else
                        "/1/bundle/phone/confirm/submit/"
                )
                addValue("track_id", params.trackId)
                addValue("number", params.phoneNumber)
                addValue("display_language", params.language)
                addValue("country", params.country)
                addValue("client_id", params.clientId)
                addValue("confirm_method", params.confirmMethod.name.lowercase())
                commonBackendQuery.execute(this)
            }.build()
        }
    }

    /** The result: the code's resend time, length and number, or a confirmed phone. */
    class PingRequestBody : ResultTransformer<Params, Result, DefaultErrorResponse, PhoneConfirmationResult> {

        override fun transform(params: Params, result: ApiResult<Result, DefaultErrorResponse>): PhoneConfirmationResult =
            ResultTransformer.identity<Params, Result>().transform(params, result).let {
                PhoneConfirmationResult.SmsConfirmationResult(
                    it.number?.international ?: params.phoneNumber,
                    it.denyResendUntil?.let { seconds -> TimeUnit.SECONDS.toMillis(seconds) },
                    it.codeLength
                )
            }
    }
}
