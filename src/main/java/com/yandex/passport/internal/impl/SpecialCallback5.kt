/*
 * Maps a LoginOutcome onto two collectors: consumer receives it unchanged and consumerTransformed
 * receives a Result<AuthorizeQrResult>, which succeeds only for LoggedIn. Each emit is launched in
 * its own coroutine from scopeStubs.scopeOnMainThread(), so onActivityResult returns without
 * waiting for either collector.
 */
package com.yandex.passport.internal.impl

import androidx.activity.result.ActivityResultCallback
import com.yandex.passport.api.AuthorizeQrResult
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.api.exception.PassportActionForbiddenException
import com.yandex.passport.api.exception.PassportDeprecatedApiUsageException
import com.yandex.passport.api.exception.PassportLoginException
import com.yandex.passport.internal.entities.LoginResult
import com.yandex.passport.internal.entities.toUid
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class SpecialCallback5<O>(
    private val consumer: FlowCollector<LoginOutcome>,
    private val scopeStubs: CoroutineScopeStubs,
    private val consumerTransformed: FlowCollector<Result<AuthorizeQrResult>>,
) : ActivityResultCallback<LoginOutcome> {
    override fun onActivityResult(result: LoginOutcome) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "Activity result $result")
        }
        scopeStubs.scopeOnMainThread().launch { consumer.emit(result) }
        scopeStubs.scopeOnMainThread().launch {
            // The when is an expression with no else branch, so a new LoginOutcome subtype must be
            // mapped here before this compiles.
            consumerTransformed.emit(
                when (result) {
                    // Cancelled and Dismissed fail with different exception types, so collectors
                    // can tell them apart.
                    LoginOutcome.Cancelled -> Result.failure(PassportLoginException())
                    is LoginOutcome.FailedWithException -> Result.failure(result.throwable)
                    // Below, LoggedIn builds a LoginResult from toUid(), loginAction and
                    // additionalActionResponse and pairs it with paymentAuthArguments in
                    // AuthorizeQrResult; OpenUrl fails with PassportDeprecatedApiUsageException.
                    LoginOutcome.Dismissed -> Result.failure(PassportActionForbiddenException())
                    is LoginOutcome.LoggedIn ->
                        Result.success(
                            AuthorizeQrResult(
                                LoginResult(
                                    result.uid.toUid(),
                                    result.loginAction,
                                    result.additionalActionResponse
                                ),
                                result.paymentAuthArguments
                            )
                        )
                    is LoginOutcome.OpenUrl -> Result.failure(PassportDeprecatedApiUsageException("OpenUrl"))
                }
            )
        }
    }
}
