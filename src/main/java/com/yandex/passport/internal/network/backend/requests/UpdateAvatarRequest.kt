/*
 * Uploads an avatar image as a multipart backend request and decodes the reply into a status and
 * the new avatar URL. As in the other requests, the base class obtains the injected RequestFactory
 * through createRequestFactory and decodes the reply with the Result serializer. Params overrides
 * equality because it holds a byte array. The factory resolves the base URL for the environment,
 * adds the path, the consumer authorization header and a fixed "default" value, and attaches the
 * image bytes as a file part. It then lets CommonBackendQuery add to the builder before building.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.MultipartRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.SerializedBackendRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request

internal class UpdateAvatarRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    private val requestFactory: RequestFactory,
) : SerializedBackendRequest<UpdateAvatarRequest.Params, UpdateAvatarRequest.Result>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseSerializer = serializer<UpdateAvatarRequest.Result>(),
) {

    /**
     * The factory is injected once and reused for every request.
     */
    override fun createRequestFactory(): RequestFactory {
        return requestFactory
    }

    /**
     * A data class compares array properties by reference, so without these overrides two Params
     * holding equal bytes in different arrays would be unequal.
     */
    data class Params(
        val environment: Environment,
        val masterTokenValue: String,
        val avatarBody: ByteArray,
    ) {
        // Compares the avatar bytes by content; the environment is not part of equality.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // This rejects null and any other runtime class, which keeps equals symmetric.
            if (javaClass != other?.javaClass) return false

            other as Params

            if (masterTokenValue != other.masterTokenValue) return false
            if (!avatarBody.contentEquals(other.avatarBody)) return false

            return true
        }

        /**
         * The hash uses the same two fields as equals, so equal Params always hash alike. For
         * example, two separate arrays holding the same bytes give the same contentHashCode.
         */
        override fun hashCode(): Int {
            var result = masterTokenValue.hashCode()
            result = 31 * result + avatarBody.contentHashCode()
            return result
        }
    }

    /**
     * Both fields are required in the reply, and the JSON key avatar_url maps to avatarUrl.
     */
    @Serializable
    data class Result(
        val status: String,
        @SerialName("avatar_url") val avatarUrl: Url,
    )

    internal class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun buildRequest(params: Params): Request {
            val apiConfig = requestCreator.backendEndpoint(params.environment)
            val requestBuilder = MultipartRequestBuilder(apiConfig.baseUrl)
            requestBuilder.apply {
                addPathSegment(AVATAR_PATH)
                addHeader("Ya-Consumer-Authorization", "OAuth ${params.masterTokenValue}")
                // This fixed form value is sent with every upload.
                addValue("default", "true")
                // The part is always named avatar.jpg and typed image/jpeg, whatever format the
                // bytes in avatarBody actually hold.
                addFilePart(
                    name = "file",
                    fileName = "avatar.jpg",
                    mediaType = "image/jpeg".toMediaType(),
                    body = params.avatarBody,
                )
            }

            // This runs before build() so that whatever it adds ends up in the multipart request.
            commonBackendQuery.execute(requestBuilder)
            return requestBuilder.build()
        }

        companion object {
            private const val AVATAR_PATH = "/2/change_avatar/"
        }
    }
}
