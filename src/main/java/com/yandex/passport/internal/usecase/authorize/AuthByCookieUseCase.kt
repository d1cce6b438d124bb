/*
 * Exchanges a session cookie for a master token as the token step of BaseAuthorizeUseCase. The
 * base class receives the dispatchers and FetchAndSaveMasterAccountUseCase, and this subclass
 * supplies only getMasterToken. Params carries the cookie, the analytics source, an optional track
 * id and a social provider. It takes its environment from the cookie, so the request and the base
 * parameters name the same environment.
 */
package com.yandex.passport.internal.usecase.authorize

import com.yandex.passport.api.SocialProvider
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest
import com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase

internal class AuthByCookieUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    fetchMasterAccountUseCase: FetchAndSaveMasterAccountUseCase,
    private val getMasterTokenByCookieRequest: GetMasterTokenByCookieRequest,
) : BaseAuthorizeUseCase<AuthByCookieUseCase.Params>(coroutineDispatchers, fetchMasterAccountUseCase) {

    /**
     * Wraps the cookie and track id into one backend request and hands back its Result, success or
     * failure, unchanged.
     */
    override suspend fun getMasterToken(params: Params): Result<MasterToken> {
        return getMasterTokenByCookieRequest.execute(
            GetMasterTokenByCookieRequest.Params(
                environment = params.cookie.environment,
                cookie = params.cookie,
                trackId = params.trackId,
            )
        )
    }

    data class Params(
        val cookie: Cookie,
        override val analyticsFromValue: AnalyticsFromValue,
        val trackId: String?,
        override val socialCode: SocialProvider? = null,
    ) : BaseAuthorizeUseCase.BaseAuthorizeParams {
        /**
         * Derived from the cookie in the class body, so it stays out of equals, hashCode and
         * toString, and copy recomputes it from whatever cookie the copy holds.
         */
        override val environment: Environment = cookie.environment
    }
}
