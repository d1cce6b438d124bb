/*
 * Sends a master token to the backend to prepare x_token authentication for a given track,
 * decoding the reply into a Result that holds only a status string. RequestFactory builds a form
 * request to the environment's backend with the token in a header and the track id and optional
 * extra as form values. Parsing uses the generic ResponseTransformer made from Result's
 * serializer. execute2 runs the base request and then reports its outcome together with the uid,
 * track id and extra.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.network.FormRequestBuilder
import com.yandex.passport.common.network.OkHttpRequestUseCase
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.BackendEndpointProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.network.backend.BackendRequestFactory
import com.yandex.passport.internal.network.backend.BaseBackendRequest2
import com.yandex.passport.internal.network.backend.MasterTokenProvider
import com.yandex.passport.internal.network.backend.MasterTokenTombstoneManager
import com.yandex.passport.internal.network.backend.ResponseTransformer
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import okhttp3.Request

internal class SendAuthToTrackRequest(
    coroutineDispatchers: CoroutineDispatchers,
    okHttpRequestUseCase: OkHttpRequestUseCase,
    private val backendReporter: ResultAnalyticsReporter,
    private val requestFactory: RequestFactory,
    masterTokenTombstoneManager: MasterTokenTombstoneManager
) : BaseBackendRequest2<SendAuthToTrackRequest.Params, SendAuthToTrackRequest.Result>(
    coroutineDispatchers,
    backendReporter,
    okHttpRequestUseCase,
    ResponseTransformer.forResponse(serializer<SendAuthToTrackRequest.Result>()),
    masterTokenTombstoneManager = masterTokenTombstoneManager
) {
    /**
     * also hands back the base result unchanged; the whole kotlin.Result, success or failure, goes
     * to the reporter.
     */
    override suspend fun execute2(params: Params): kotlin.Result<Result> =
        super.execute2(params)
            .also { sendAuthResult ->
                backendReporter.reportUidResult(sendAuthResult, params.uid, params.trackId, params.extra)
            }

    override fun createRequestFactory(): BackendRequestFactory<Params> = requestFactory

    class RequestFactory(
        private val requestCreator: BackendEndpointProvider,
        private val commonBackendQuery: CommonBackendQuery
    ) : BackendRequestFactory<Params> {

        override suspend fun buildRequest(params: Params): Request {
            val baseUrl = requestCreator.backendEndpoint(params.environment).baseUrl
            return FormRequestBuilder(baseUrl).apply {
                addPathSegment("/1/bundle/auth/x_token/prepare/")
                // The token goes in Ya-Consumer-Authorization here, not in Authorization.
                addHeader("Ya-Consumer-Authorization", "OAuth " + params.masterToken.valueOrDash)
                addValue("track_id", params.trackId)
                // extra is sent under this form key and may be null.
                addValue("selected_2fa_picture", params.extra)
                commonBackendQuery.execute(this)
            }.build()
        }
    }

    /**
     * uid is never written into the request; it is only passed to the reporter in execute2.
     */
    data class Params(
        val environment: Environment,
        override val masterToken: MasterToken,
        val trackId: String,
        val uid: Uid,
        val extra: String?
    ) : MasterTokenProvider

    /**
     * Only status is decoded from the reply.
     */
    @Serializable
    data class Result(val status: String)
}
