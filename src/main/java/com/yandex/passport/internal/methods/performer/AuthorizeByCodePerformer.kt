/*
 * Turns an authorization code from the public API into a public account object by running
 * AuthorizeByCodeUseCase synchronously inside a blocking coroutine. The use case's account is
 * converted with toPassportAccount, and its failures are mapped by wrapException to public API
 * exceptions. Callers always get a Result rather than a thrown exception.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.api.exception.PassportCodeInvalidException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.core.accounts.FailedToAddAccountException
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.network.exception.BackendErrorException
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.network.exception.TokenResponseException
import com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase
import java.io.IOException
import org.json.JSONException

internal class AuthorizeByCodePerformer(
    private val authorizeByCodeUseCase: AuthorizeByCodeUseCase,
) : MethodPerformer<PassportAccountImpl, ApiMethod.AuthorizeByCodeMethod> {

    override fun perform(method: ApiMethod.AuthorizeByCodeMethod): Result<PassportAccountImpl> {
        // The block yields a Result of its own, so the outer Result is nested; getOrElse unwraps
        // it and turns any exception thrown outside the inner Result into a failure.
        return CoroutineUtils.runBlockingCatching {
            // No code verifier and no social provider come with a code from the API.
            val params = AuthorizeByCodeUseCase.Params(
                code = method.code,
                codeVerifier = null,
                analyticsFromValue = AnalyticsFromValue.authorizeByCode(),
                socialCode = null
            )
            authorizeByCodeUseCase.execute(params)
                .map { it.toPassportAccount() }
                // Failures are replaced by the matching public API exception
                .recoverCatching { throw wrapException(it) }
        }.getOrElse { Result.failure(it) }
    }

    /**
     * Maps network, parsing and token-validity failures to PassportIOException and account storage
     * failures to PassportRuntimeUnknownException, both wrapping the original. A
     * TokenResponseException becomes PassportCodeInvalidException with no cause, and any other
     * throwable is passed through unchanged.
     */
    private fun wrapException(e: Throwable): Throwable {
        val cause = e
        return when {
            cause is JSONException ||
                    cause is IOException ||
                    cause is InvalidTokenException ||
                    cause is FailedResponseException ||
                    cause is BackendErrorException -> PassportIOException(e)
            cause is TokenResponseException -> PassportCodeInvalidException()
            cause is FailedToAddAccountException -> PassportRuntimeUnknownException(e)
            else -> e
        }
    }
}
