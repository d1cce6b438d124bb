/*
 * Fetches children info for an account's family from the backend. The caller supplies a master
 * token and environment as Params; RequestFactory turns them into an authorized HTTP request, and
 * the BaseBackendRequest2 superclass runs it through OkHttpRequestUseCase. The superclass is also
 * handed the Result serializer and masterTokenTombstoneManager.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.ApiConfig
import com.yandex.passport.common.network.BaseRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest2
import com.yandex.passport.internal.network.backend.MasterTokenProvider
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

internal class GetChildrenInfoRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    backendReporter: ResultAnalyticsReporter,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager,
) : BaseBackendRequest2<GetChildrenInfoRequest.Params, GetChildrenInfoRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    serializer<GetChildrenInfoRequest.Result>(),
    masterTokenTombstoneManager,
) {

    /**
     * The injected factory is returned unchanged, so the superclass builds every request through
     * RequestFactory.buildRequest.
     */
    override fun createRequestFactory(): BackendRequestFactory<Params> = requestFactory

    /**
     * Implementing MasterTokenProvider exposes masterToken to the superclass; environment only
     * picks the backend endpoint.
     */
    data class Params(override val masterToken: MasterToken, val environment: Environment) : MasterTokenProvider

    class RequestFactory internal constructor(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery,
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            val environment = params.environment
            // The host comes from the environment, so the same path and parameters go to whichever
            // backend that environment maps to.
            val baseUrl: ApiConfig =
                requestCreator.backendEndpoint(environment)
            val builder = BaseRequestBuilder(baseUrl.baseUrl)
            builder.addPathSegment("/1/bundle/family/children_info/")
            // The master token travels in this header with an "OAuth " prefix rather than in the
            // query string.
            builder.addHeader("Ya-Consumer-Authorization", "OAuth " + params.masterToken.valueOrDash)
            builder.addQueryParameter("avatar_size", "islands-300")
            // Shared query parameters are added last, after the path, auth header and avatar size
            // are set, and just before build.
            commonBackendQuery.execute(builder)
            return builder.build()
        }
    }

    @Serializable
    internal data class Result(
        val status: String,
        val members: List<Member>,
    )

    @Serializable
    internal data class Member(
        val uid: Long,
        @SerialName("is_child")
        val isChild: Boolean,
        @SerialName("has_plus")
        val hasPlus: Boolean,
        @SerialName("display_login")
        val displayLogin: String,
        @SerialName("display_name")
        val displayName: String,
        @SerialName("public_name")
        val publicName: String,
        @SerialName("avatar_url")
        val avatarUrl: String,
    )
}
