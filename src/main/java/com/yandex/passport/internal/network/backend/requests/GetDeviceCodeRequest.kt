/*
 * Requests a device code from the backend for one environment and turns the reply into a
 * DeviceCode. RequestFactory builds the form request, and the base request sends it.
 * ResponseTransformer decodes the body as either a success or an error payload. ResultTransformer
 * then maps a success to DeviceCode, or logs the error and throws it, tracking an analytics event
 * either way. Finally execute2 passes the resulting kotlin.Result to the backend reporter.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.ApiResultSerializer
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.common.network.readString
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.AppAnalyticsTracker
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.credentials.EnvironmentCredentialsSource
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.NetworkJson
import com.yandex.passport.internal.network.backend.throwError
import java.io.IOException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Response

/**
 * backendReporter is kept as a property, not only handed to the base class, because execute2 uses
 * it again after the base call. requestFactory is stored so createRequestFactory can return it.
 */
internal class GetDeviceCodeRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    private val backendReporter: ResultAnalyticsReporter,
    responseTransformer: ResponseTransformer,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : BaseBackendRequest<GetDeviceCodeRequest.Params, GetDeviceCodeRequest.Result, GetDeviceCodeRequest.ErrorResult, DeviceCode>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseTransformer = responseTransformer,
    resultTransformer = resultTransformer
) {

    // Runs the base request and reports its outcome to the backend reporter.
    override suspend fun execute2(params: Params): kotlin.Result<DeviceCode> {
        // The reporter sees both successful and failed results, since also runs on whatever
        // kotlin.Result the base call returns. That result is then returned unchanged.
        return super.execute2(params).also {
            backendReporter.reportRegResult(it)
        }
    }


    /**
     * The injected factory is returned as is, so every execution builds through the same instance.
     */
    override fun createRequestFactory(): BackendRequestFactory<Params> {
        return requestFactory
    }

    /**
     * The environment picks both the credentials and the backend host. clientBound is sent as the
     * string "yes" or "no".
     */
    data class Params(
        val environment: Environment,
        val deviceName: String?,
        val clientBound: Boolean,
    )

    /**
     * Only verificationUrl has a default, so a reply without verification_url still decodes. A
     * reply missing any other field fails to decode. interval and expiresIn are copied to
     * DeviceCode unchanged.
     */
    @Serializable
    data class Result(
        @SerialName("device_code")
        val deviceCode: String,
        @SerialName("user_code")
        val userCode: String,
        @SerialName("verification_url")
        val verificationUrl: String? = null,
        @SerialName("interval")
        val interval: Int,
        @SerialName("expires_in")
        val expiresIn: Int,
    )

    /**
     * The failure payload is read from the "error" key of the response body.
     */
    @Serializable
    data class ErrorResult(val error: BackendError)

    class ResponseTransformer :
        com.yandex.passport.internal.network.backend.ResponseTransformer<Result, ErrorResult> {

        @Throws(IOException::class)
        override fun parseResponse(response: Response): ApiResult<Result, ErrorResult> {
            val body = response.readString()
            // The combined serializer yields ApiResult.Success holding Result or ApiResult.Failure
            // holding ErrorResult. A body that fits neither makes decodeFromString throw instead
            // of returning.
            val deserializer = ApiResultSerializer(serializer<Result>(), serializer<ErrorResult>())
            return NetworkJson.json.decodeFromString(deserializer, body)

        }
    }

    class ResultTransformer(private val appAnalyticsTracker: AppAnalyticsTracker) :
        com.yandex.passport.internal.network.backend.ResultTransformer<Params, Result, ErrorResult, DeviceCode> {

        override fun transform(params: Params, result: ApiResult<Result, ErrorResult>): DeviceCode {
            return when (result) {
                is ApiResult.Success -> {
                    // A success is tracked with no extra attributes. A failure, by contrast,
                    // carries "success" and "error".
                    appAnalyticsTracker.trackEvent(AnalyticsEvent.DeviceCodeEvents.success(), emptyMap())
                    DeviceCode(
                        result.response.deviceCode,
                        result.response.userCode,
                        result.response.verificationUrl,
                        result.response.interval,
                        result.response.expiresIn
                    )
                }

                is ApiResult.Failure -> {
                    // The error's string form goes into the event before the error is thrown, so
                    // it is tracked even though transform never returns here.
                    appAnalyticsTracker.trackEvent(
                        AnalyticsEvent.DeviceCodeEvents.failure(),
                        mapOf(
                            "success" to "0",
                            "error" to result.errorResponse.error.toString()
                        )
                    )
                    // This branch ends by throwing the backend error, so a DeviceCode is produced
                    // only on success.
                    result.errorResponse.error.throwError()
                }
            }
        }
    }

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery,
        private val masterCredentialsProvider: EnvironmentCredentialsSource,

        ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(
            params: Params
        ): okhttp3.Request {
            // Credentials and endpoint come from the same environment, so client_id always matches
            // the host it is sent to.
            val creds = masterCredentialsProvider.getCredentials(params.environment)
            val endpoint = requestCreator.backendEndpoint(params.environment)

            val builder = FormRequestBuilder(endpoint.baseUrl)
            builder.addPathSegment("/1/device/code/")
            builder.addValue("client_id", creds.clientId)
            builder.addValue("device_name", params.deviceName)
            // For example, clientBound = true sends client_bound=yes, and false sends
            // client_bound=no.
            builder.addValue("client_bound", if (params.clientBound) "yes" else "no")
            // Shared query values are added after the request-specific ones and before build, so
            // they are part of the final request.
            commonBackendQuery.execute(builder)

            return builder.build()
        }

    }
}
