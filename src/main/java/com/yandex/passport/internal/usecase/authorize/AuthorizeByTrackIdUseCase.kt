/*
 * Obtains a master token from a track id and hands it to the shared authorize flow, which then
 * fetches and saves the master account. The base class fixes the order of steps; this class only
 * supplies the token request and the params carrying environment, analytics source and the
 * optional social code.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest
import com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase

internal class AuthorizeByTrackIdUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    fetchMasterAccountUseCase: FetchAndSaveMasterAccountUseCase,
    private val getMasterTokenByTrackIdRequest: GetMasterTokenByTrackIdRequest,
) : BaseAuthorizeUseCase<AuthorizeByTrackIdUseCase.Params>(
    coroutineDispatchers, fetchMasterAccountUseCase
) {

    override suspend fun getMasterToken(params: Params): Result<MasterToken> {
        // Environment and raw value both come from the same TrackId, so the token is requested in
        // the environment the track belongs to.
        val requestParams = GetMasterTokenByTrackIdRequest.Params(
            environment = params.trackId.environment, trackId = params.trackId.value
        )
        return getMasterTokenByTrackIdRequest.execute(requestParams)
    }

    data class Params(
        val trackId: TrackId,
        override val socialCode: SocialProvider? = null,
    ) : BaseAuthorizeUseCase.BaseAuthorizeParams {

        /**
         * Derived from trackId so the later account fetch uses the same environment as the token
         * request.
         */
        override val environment: Environment = trackId.environment

        override val analyticsFromValue: AnalyticsFromValue = AnalyticsFromValue.trackIdAuthorization()

    }
}
