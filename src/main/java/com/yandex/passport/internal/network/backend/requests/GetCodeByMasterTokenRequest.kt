/*
 * Exchanges a master token for a code by building and sending one backend request, then decoding
 * the reply into Response through the serializer given to the base class. The base class gets its
 * request factory from createRequestFactory, which hands back the injected RequestFactory. That
 * factory resolves the base URL for the environment in Params, adds the fixed path, the OAuth
 * Authorization header and any client credentials as form values. It then runs CommonBackendQuery
 * on the builder before building the OkHttp request.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.SerializedBackendRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

internal open class GetCodeByMasterTokenRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    private val requestFactory: RequestFactory,
) : SerializedBackendRequest<GetCodeByMasterTokenRequest.Params, GetCodeByMasterTokenRequest.Response>(
    coroutineDispatchers = coroutineDispatchers,
    backendReporter = backendReporter,
    okHttpRequestUseCase = okHttpRequestUseCase,
    responseSerializer = serializer<GetCodeByMasterTokenRequest.Response>(),
) {

    /**
     * The same injected factory is returned on every call, so all requests share its endpoint
     * provider and common query.
     */
    override fun createRequestFactory(): RequestFactory {
        return requestFactory
    }

    /**
     * When clientCredentials is null, the request carries no client_id or client_secret values.
     */
    data class Params(
        val environment: Environment,
        val masterToken: MasterToken,
        val clientCredentials: ClientCredentials?
    )

    /**
     * All three fields lack defaults, so a reply missing any of them fails to decode; only
     * expiresIn is renamed from its JSON key.
     */
    @Serializable
    data class Response(
        val status: String,
        val code: String,
        @SerialName("expires_in") val expiresIn: Int
    )

    internal class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {
        override suspend fun buildRequest(params: Params): Request {
            val apiConfig = requestCreator.backendEndpoint(params.environment)
            val requestBuilder = FormRequestBuilder(apiConfig.baseUrl)
            requestBuilder.apply {
                addPathSegment(CODE_FOR_AM_PATH)
                // The master token goes in the header, not in the form body.
                addHeader("Authorization", "OAuth ${params.masterToken.valueOrDash}")
                params.clientCredentials?.let {
                    addValue("client_id", it.clientId)
                    addValue("client_secret", it.clientSecret)
                }
            }
            // This has to run before build(), so that anything it adds to the builder is part of
            // the returned request.
            commonBackendQuery.execute(requestBuilder)
            return requestBuilder.build()
        }

        companion object {
            private const val CODE_FOR_AM_PATH = "/1/bundle/auth/oauth/code_for_am/"
        }
    }
}
