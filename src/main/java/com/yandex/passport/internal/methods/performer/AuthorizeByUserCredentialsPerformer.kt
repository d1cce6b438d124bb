/*
 * Signs a user in with the given credentials through LoginController and returns the resulting
 * account as a PassportAccountImpl inside Result. perform runs the suspending authorize call
 * inside CoroutineUtils.runSuspend and converts a successful result with toPassportAccount. On
 * failure, it passes the error through mapException so callers receive public API exceptions
 * instead of internal network or account errors.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.core.accounts.FailedToAddAccountException
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.network.exception.TokenResponseException
import java.io.IOException
import org.json.JSONException

internal class AuthorizeByUserCredentialsPerformer(
    private val loginController: LoginController
) : MethodPerformer<PassportAccountImpl, ApiMethod.AuthorizeByUserCredentialsMethod> {

    override fun perform(method: ApiMethod.AuthorizeByUserCredentialsMethod): Result<PassportAccountImpl> =
        CoroutineUtils.runSuspend {
            loginController.authorize(
                method.userCredentials,
                analyticsHelper = null,
                origin = AnalyticsFromValue.fromMethodApi(),
                additionalActionResponse = null,
                auth = null,
            ).map { it.toPassportAccount() }
                .recoverCatching {
                    // Throwing inside recoverCatching keeps the Result failed, but it now holds
                    // the mapped exception instead of the original one.
                    throw it.mapException()
                }
        }

    /**
     * JSON and I/O failures become PassportIOException. Token, failed-response and add-account
     * failures become PassportRuntimeUnknownException. Both wrap the original throwable, and any
     * other throwable is returned unchanged.
     */
    private fun Throwable.mapException(): Throwable = when (this) {
        is JSONException, is IOException -> PassportIOException(this)
        is TokenResponseException, is FailedResponseException, is FailedToAddAccountException -> PassportRuntimeUnknownException(this)
        else -> this
    }
}
