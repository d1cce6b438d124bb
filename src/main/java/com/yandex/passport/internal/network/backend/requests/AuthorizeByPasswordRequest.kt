/*
 * Sends a password sign-in for an existing track to the backend and turns the reply into an
 * ApiAuthResult or a thrown exception. RequestFactory builds the form request from Params, and the
 * base request class runs it over OkHttp. Success bodies go through UserInfoWrappingSerializer,
 * which moves every unrecognised top-level field into a synthetic userInfo object that
 * UserInfoSerializer turns into UserInfo. ResultTransformer then maps the parsed Response to
 * tokens and user info, or maps ErrorResponse to a TokenResponseException subtype.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest
import com.yandex.passport.internal.network.backend.ResponseTransformer
import com.yandex.passport.internal.network.backend.throwError
import com.yandex.passport.internal.network.exception.CaptchaRequiredException
import com.yandex.passport.internal.network.exception.InvalidTotpException
import com.yandex.passport.internal.network.exception.OtpRequiredException
import com.yandex.passport.internal.network.exception.TokenResponseException
import com.yandex.passport.internal.network.response.ApiAuthResult
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.jsonObject
import okhttp3.Request
import ktx.filterNotNullValues

/**
 * Binds the generic backend request to these four types; the response transformer parses success
 * bodies with UserInfoWrappingSerializer and error bodies with the generated ErrorResponse
 * serializer.
 */
internal class AuthorizeByPasswordRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    resultTransformer: ResultTransformer,
    private val requestFactory: RequestFactory,
) : BaseBackendRequest<
    AuthorizeByPasswordRequest.Params,
    AuthorizeByPasswordRequest.Response,
    AuthorizeByPasswordRequest.ErrorResponse,
    ApiAuthResult,
    >(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseTransformer.forResponseAndError(UserInfoWrappingSerializer(), ErrorResponse.serializer()),
    resultTransformer,
    ) {

    /**
     * Returns the injected factory rather than creating one, so that one instance builds every
     * request.
     */
    override fun createRequestFactory(): BackendRequestFactory<Params> = requestFactory

    /**
     * clientId is never sent to the backend; it only tags the access token in the result.
     * avatarUrl is sent only when non-null.
     */
    data class Params(
        val environment: Environment,
        val trackId: String,
        val password: String,
        val avatarUrl: String?,
        val captchaAnswer: String?,
        val clientId: String,
        val passwordSource: String,
    )

    /**
     * userInfo does not exist in the raw JSON. UserInfoWrappingSerializer builds it from all other
     * top-level fields before this class is decoded. Missing optional fields fall back to the
     * defaults shown here.
     */
    @Serializable
    data class Response(
        val status: String,
        @SerialName("x_token")
        val xToken: String? = null,
        @SerialName("access_token")
        val accessToken: String? = null,
        @SerialName("payment_auth_url")
        val paymentAuthUrl: String? = null,
        @SerialName("payment_auth_context_id")
        val paymentAuthContextId: String? = null,
        @SerialName("payment_auth_app_ids")
        val paymentAuthAppIds: List<String> = emptyList(),
        @Serializable(with = UserInfoSerializer::class)
        val userInfo: UserInfo,
    )

    /**
     * state and captchaImageUrl, together with the error codes, decide which exception toException
     * produces.
     */
    @Serializable
    data class ErrorResponse(
        val errors: List<BackendError>,
        val state: String? = null,
        @SerialName("captcha_image_url")
        val captchaImageUrl: String? = null
    )

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        /**
         * captcha_answer is handed to addValue even when null, unlike avatar_url, so how null is
         * handled is left to the builder. commonBackendQuery.execute runs before build(), so
         * whatever it adds to the builder ends up in the returned Request.
         */
        override suspend fun buildRequest(params: Params): Request {
            val apiConfig = requestCreator.backendEndpoint(params.environment)
            val formBodyBuilder = FormRequestBuilder(apiConfig.baseUrl).apply {
                addPathSegment(SEGMENT_METHOD)
                addValue("track_id", params.trackId)
                addValue("password", params.password)
                params.avatarUrl?.let { addValue("avatar_url", it) }
                addValue("captcha_answer", params.captchaAnswer)
                addValue("password_source", params.passwordSource)
            }
            commonBackendQuery.execute(formBodyBuilder)
            return formBodyBuilder.build()
        }

        companion object {
            private const val SEGMENT_METHOD = "/1/bundle/mobile/auth/password/"
        }
    }

    class ResultTransformer : com.yandex.passport.internal.network.backend.ResultTransformer<
        Params,
        Response,
        ErrorResponse,
        ApiAuthResult
        > {
        // A failure never returns a value: the exception from toException is thrown here, and the
        // InvalidTotp branch throws from inside toException itself.
        override fun transform(
            params: Params,
            result: ApiResult<Response, ErrorResponse>
        ): ApiAuthResult = when (result) {
            is ApiResult.Success -> toResponse(result.response, params)
            is ApiResult.Failure -> throw toException(result.errorResponse, params)
        }

        // The order of the checks matters. CAPTCHA_REQUIRED only yields a captcha exception when
        // an image URL is present; otherwise it falls through. For example, errors
        // [captcha.required] with a null URL and null state reaches the else branch. The rfc_totp
        // state wins over any error code that follows it.
        private fun toException(error: ErrorResponse, params: Params): TokenResponseException = when {
            error.errors.contains(BackendError.CAPTCHA_REQUIRED) && error.captchaImageUrl != null -> {
                CaptchaRequiredException("captcha.required", null, error.captchaImageUrl, params.trackId)
            }
            // rfc_totp state explicitly says that we should proceed to 2FA pin code request
            error.state == "rfc_totp" -> {
                // first() expects the errors list to be non-empty here. Its code becomes the
                // exception message code.
                OtpRequiredException(error.errors.first().code, null, params.trackId)
            }
            error.errors.contains(BackendError.RFC_OTD_INVALID) || error.errors.contains(BackendError.OTD_EMPTY) -> {
                // Throws directly instead of returning, so transform's own throw is not reached
                // for this case.
                throw InvalidTotpException(error.errors.first().code, null, params.trackId)
            }
            else -> {
                // the first error in the list is thrown
                error.errors.forEach { s ->
                    s.throwError()
                }
                // Reached only when no throwError call threw, for example when errors is empty;
                // error() then raises IllegalStateException.
                error("Internal error: Can't throw exception for error list ${error.errors}")
            }
        }

        // The master token always comes from xToken, even when it is null. A ClientToken exists
        // only when access_token was present. Payment arguments need both the URL and the context
        // id; the app ids default to an empty list.
        private fun toResponse(response: Response, params: Params): ApiAuthResult {
            return ApiAuthResult(
                masterToken = MasterToken.fromString(response.xToken),
                userInfo = response.userInfo,
                clientToken = response.accessToken?.let {
                    ClientToken(
                        clientId = params.clientId,
                        value = it
                    )
                },
                paymentAuthArguments = if (response.paymentAuthUrl != null && response.paymentAuthContextId != null) {
                    PaymentAuthArguments(response.paymentAuthUrl, response.paymentAuthContextId, response.paymentAuthAppIds)
                } else {
                    null
                }
            )
        }
    }

    /**
     * Json deserializer wrapper class.
     */
    private class UserInfoWrappingSerializer : JsonTransformingSerializer<Response>(Response.serializer()) {
        /**
         * Example: {"status":"ok","x_token":"a","uid":1,"display_name":"n"} becomes
         * {"status":"ok","x_token":"a","userInfo":{"uid":1,"display_name":"n"}}. Known fields
         * absent from the input are dropped by filterNotNullValues, so Response's defaults apply
         * to them.
         */
        override fun transformDeserialize(element: JsonElement): JsonElement {
            // here we group unknown API fields into dedicated json object
            val jsonObject = element.jsonObject

            val knownFields = listOf(
                "status",
                "x_token",
                "access_token",
                "payment_auth_url",
                "payment_auth_context_id",
                "payment_auth_app_ids",
            ).associateWith { jsonObject[it] }.filterNotNullValues().toMutableMap()
            // Every top-level entry outside the listed fields is gathered into one object. Entries
            // are excluded by comparing keys against the kept known fields.
            val unknownFieldsJsonObject = JsonObject(
                jsonObject.filter { !knownFields.keys.contains(it.key) }
            )
            // The key must match the Response property name userInfo, which has no SerialName. It
            // is added after the filter, so it never lands inside the unknown-fields object.
            knownFields["userInfo"] = unknownFieldsJsonObject
            return JsonObject(knownFields)
        }
    }

    /**
     * Json deserializer class for UserInfo.
     * It required for [UserInfo] deserialization as it has special methods defined for that: [UserInfo.createWithoutEtag].
     */
    private class UserInfoSerializer : KSerializer<UserInfo> {
        /**
         * Reuses the generated UserInfo descriptor, so the outer Response serializer sees the
         * expected shape for this property.
         */
        override val descriptor: SerialDescriptor = UserInfo.serializer().descriptor
        private val timeProvider = TimeProvider()

        /**
         * Turns the userInfo JSON object back into text and lets UserInfo.createWithoutEtag parse
         * it, stamping the current time as retrieval time. Decoders other than JSON are rejected
         * with IllegalStateException.
         */
        override fun deserialize(decoder: Decoder): UserInfo {
            val jsonInput = decoder as? JsonDecoder
                ?: throw IllegalStateException("Can be deserialized only by JSON")

            return UserInfo.createWithoutEtag(
                body = jsonInput.decodeJsonElement().toString(),
                retrievalTime = timeProvider.getCurrentTime()
            )
        }

        /**
         * Encoding uses the generated serializer directly, so serializing and then deserializing
         * does not pass through createWithoutEtag in the same way.
         */
        override fun serialize(encoder: Encoder, value: UserInfo) {
            UserInfo.serializer().serialize(encoder, value)
        }
    }
}
