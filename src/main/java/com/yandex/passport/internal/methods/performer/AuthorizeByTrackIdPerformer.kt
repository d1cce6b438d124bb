/*
 * Signs in the account tied to a track id. perform runs the use case inside
 * CoroutineUtils.runSuspend and turns the login result into a PassportAccountImpl. Failures go
 * through wrapException to become public Passport exceptions.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.core.accounts.FailedToAddAccountException
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.exception.BackendErrorException
import com.yandex.passport.internal.usecase.authorize.AuthorizeByTrackIdUseCase
import org.json.JSONException
import java.io.IOException

internal class AuthorizeByTrackIdPerformer(private val authorizeByTrackIdUseCase: AuthorizeByTrackIdUseCase) :
    MethodPerformer<PassportAccountImpl, ApiMethod.AuthorizeByTrackIdMethod> {
    override fun perform(method: ApiMethod.AuthorizeByTrackIdMethod): Result<PassportAccountImpl> =
        CoroutineUtils.runSuspend {
            // Only the track id is passed, and the login result is mapped to its account.
            authorizeByTrackIdUseCase.execute(AuthorizeByTrackIdUseCase.Params(trackId = method.trackId))
                .map { result -> result.toPassportAccount() }
                .convertErrorCatching { throwable -> wrapException(throwable) }
        }

    /**
     * Branches are checked in order. JSON, IO and invalid token errors all become a
     * PassportIOException that wraps the original, and unlisted throwables pass through unchanged.
     */
    private fun wrapException(throwable: Throwable): Throwable =
        when (throwable) {
            is JSONException, is IOException, is InvalidTokenException -> PassportIOException(
                throwable
            )
            is BackendErrorException -> PassportFailedResponseException(throwable.message ?: "")
            is FailedToAddAccountException -> PassportRuntimeUnknownException(throwable)
            else -> throwable
        }
}
