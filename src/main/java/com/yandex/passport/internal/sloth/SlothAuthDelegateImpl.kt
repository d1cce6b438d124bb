/*
 * Serves the sloth module's cookie sign-in by handing it to AuthByCookieUseCase. The SlothCookie
 * is converted to the internal Cookie with its environment mapped, no analytics source is
 * attached, and the track id passes through unchanged. The use case's Result, success or failure,
 * is returned as is.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.account.UidProvider
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import com.yandex.passport.sloth.data.SlothCookie
import com.yandex.passport.sloth.dependencies.AuthDelegate

internal class SlothAuthDelegateImpl(
    private val authByCookieUseCase: AuthByCookieUseCase
) : AuthDelegate {
    override suspend fun authorizeByCookie(
        slothCookie: SlothCookie,
        trackId: String
    ): Result<UidProvider> {
        return authByCookieUseCase.execute(
            AuthByCookieUseCase.Params(
                cookie = slothCookie.toCookie(),
                analyticsFromValue = AnalyticsFromValue.nothing(),
                trackId = trackId,
            )
        )
    }
}
