/*
 * Wraps a failure from the auto-login, auth or user-info step and turns it into a short analytics
 * description when the exception is built. The public constructor runs the shared mapper, then
 * passes the text and the original error to the private constructor. message and isAvailable read
 * from those two fields.
 */
package com.zennolix.android.metrics

import app.analytics.AuthFailure
import app.webview.formatThrowable
import com.zennolix.android.model.ApiException
import com.zennolix.android.model.Availability
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException
import java.net.SocketTimeoutException

class AutoLoginException private constructor(
    val description: String,
    private val error: Throwable
) : Exception(), Availability {

    enum class ErrorStep {
        AutoLogin, Auth, Me
    }

    constructor(error: Throwable, errorStep: ErrorStep = ErrorStep.AutoLogin) : this(
        errorMessageMapper.describe(error, errorStep),
        error
    )

    /**
     * True only when the wrapped error itself implements Availability and reports available.
     */
    override val isAvailable: Boolean
        get() = (error as? Availability)?.isAvailable ?: false

    private class ErrorMessageMapper {
        fun describe(error: Throwable, errorStep: ErrorStep): String {
            return when {
                error is PassportAutoLoginImpossibleException -> {
                    // Only these exact message texts map to named failures; any other text falls
                    // back to the formatted throwable.
                    when (error.message) {
                        "Failed perform autologin: autologin in founded accounts is disabled or can't get token" -> AuthFailure.AmCantGetToken
                        "Can't request credentials from smartlock" -> AuthFailure.AmCantRequestCredentials
                        "Can't connect to play services" -> AuthFailure.AmCantConnectPlayServices
                        "Accounts for auto login with provided filter not found" -> AuthFailure.AmAccountsNotFound
                        "Google play services not available" -> AuthFailure.AmGpsNotAvailable
                        "Thread interrupted" -> AuthFailure.AmInterrupted
                        else -> error.formatThrowable()
                    }.toString()
                }
                // Only the Auth step gets AuthErrorTimeout; AutoLogin and Me both report
                // MeErrorTimeout.
                error is SocketTimeoutException -> (
                    if (errorStep == ErrorStep.Auth) AuthFailure.AuthErrorTimeout
                    else AuthFailure.MeErrorTimeout
                ).toString()
                // The step's failure text is followed directly by the API code, so an Auth-step
                // error with code 500 reads as AuthError's text then 500.
                error is ApiException ->
                   "${if (errorStep == ErrorStep.Auth) AuthFailure.AuthError else AuthFailure.MeError}${error.code}"
                else -> error.formatThrowable()
            }
        }
    }

    companion object {
        private val errorMessageMapper = ErrorMessageMapper()
    }

    override val message: String
        get() = "AutoLoginException(desc = $description)"
}
