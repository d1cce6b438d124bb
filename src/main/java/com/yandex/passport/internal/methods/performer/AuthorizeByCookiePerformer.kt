/*
 * Signs an account in from a cookie. perform runs the cookie use case inside
 * CoroutineUtils.runSuspend and maps its login result to a PassportAccountImpl. Any failure goes
 * to wrapException, which turns internal error types into public Passport exceptions.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportCookieInvalidException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.core.accounts.FailedToAddAccountException
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.exception.BackendErrorException
import com.yandex.passport.internal.network.exception.TokenResponseException
import com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase
import org.json.JSONException
import java.io.IOException

internal class AuthorizeByCookiePerformer(private val authByCookieUseCase: AuthByCookieUseCase) :
    MethodPerformer<PassportAccountImpl, ApiMethod.AuthorizeByCookieMethod> {
    /**
     * The value is the use case's Result after map and convertErrorCatching. On success it carries
     * the account built from the login result; on failure it carries the exception chosen by
     * wrapException.
     */
    override fun perform(method: ApiMethod.AuthorizeByCookieMethod): Result<PassportAccountImpl> =
        CoroutineUtils.runSuspend {
            // No track id is passed, and the event is tagged as a cookie authorization for
            // analytics.
            authByCookieUseCase.execute(
                AuthByCookieUseCase.Params(
                    cookie = method.cookie,
                    analyticsFromValue = AnalyticsFromValue.authByCookie(),
                    trackId = null
                )
            ).map { loginResult -> loginResult.toPassportAccount() }
                .convertErrorCatching { throwable ->
                    wrapException(
                        throwable
                    )
                }
        }

    /**
     * Branches are tested top down, so the first matching type wins. For example, an IOException
     * becomes a PassportIOException that keeps it as its cause, and a TokenResponseException
     * becomes a PassportCookieInvalidException with no cause. Any unlisted throwable is returned
     * unchanged.
     */
    private fun wrapException(throwable: Throwable): Throwable =
        when (throwable) {
            is JSONException, is IOException, is InvalidTokenException, is BackendErrorException -> PassportIOException(throwable)
            is TokenResponseException -> PassportCookieInvalidException()
            is FailedToAddAccountException -> PassportRuntimeUnknownException(throwable)
            else -> throwable
        }
}
