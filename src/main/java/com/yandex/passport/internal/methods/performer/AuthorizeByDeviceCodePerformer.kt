/*
 * Signs an account in with a device code for a given environment. perform hands the code and
 * environment to the use case inside CoroutineUtils.runSuspend and maps the login result to a
 * PassportAccountImpl. Failures go through wrapException, which maps them to public Passport
 * exceptions.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportAuthorizationPendingException
import com.yandex.passport.api.exception.PassportFailedResponseException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.core.accounts.FailedToAddAccountException
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.network.exception.TokenResponseException
import com.yandex.passport.internal.usecase.authorize.AuthorizeByDeviceCodeUseCase
import org.json.JSONException
import java.io.IOException

internal class AuthorizeByDeviceCodePerformer(
    private val authorizeByDeviceCodeUseCase: AuthorizeByDeviceCodeUseCase
) : MethodPerformer<PassportAccountImpl, ApiMethod.AuthorizeByDeviceCodeMethod> {

    /**
     * Returns the account on success; on failure the Result holds the exception picked by
     * wrapException.
     */
    override fun perform(method: ApiMethod.AuthorizeByDeviceCodeMethod): Result<PassportAccountImpl> {
        return CoroutineUtils.runSuspend {
            authorizeByDeviceCodeUseCase.execute(
                AuthorizeByDeviceCodeUseCase.Params(
                    deviceCode = method.deviceCode,
                    environment = method.environment,
                )
            ).map { loginResult ->
                loginResult.toPassportAccount()
            }.convertErrorCatching { throwable ->
                wrapException(throwable)
            }
        }
    }

    /**
     * A TokenResponseException is reported as a failed response with the fixed text invalid_token.
     * Unlike the cookie performer, this one has no branch for BackendErrorException, so it falls
     * to else and is returned as it is.
     */
    private fun wrapException(throwable: Throwable): Throwable =
        when (throwable) {
            is TokenResponseException -> PassportFailedResponseException("invalid_token")
            is FailedResponseException -> when (throwable.message) {
                "authorization_pending" -> PassportAuthorizationPendingException()
                else -> PassportFailedResponseException(throwable.message ?: "")
            }
            is JSONException, is IOException, is InvalidTokenException -> PassportIOException(
                throwable
            )
            is FailedToAddAccountException -> PassportRuntimeUnknownException(throwable)
            else -> throwable
        }
}
