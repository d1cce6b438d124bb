/*
 * Maps a LoginOutcome onto two collectors: consumer receives it unchanged and consumerTransformed
 * receives a Result of the internal LoginResult entity. Each emit runs in its own coroutine from
 * scopeStubs.scopeOnMainThread(), and LoggedIn is the only outcome that yields a success.
 */
package com.yandex.passport.internal.impl

import androidx.activity.result.ActivityResultCallback
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.api.exception.PassportActionForbiddenException
import com.yandex.passport.api.exception.PassportDeprecatedApiUsageException
import com.yandex.passport.api.exception.PassportLoginException
import com.yandex.passport.internal.entities.toUid
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class SpecialCallback4<O>(
    private val consumer: FlowCollector<LoginOutcome>,
    private val scopeStubs: CoroutineScopeStubs,
    private val consumerTransformed: FlowCollector<Result<com.yandex.passport.internal.entities.LoginResult>>,
) : ActivityResultCallback<LoginOutcome> {
    override fun onActivityResult(result: LoginOutcome) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "Activity result $result")
        }
        scopeStubs.scopeOnMainThread().launch { consumer.emit(result) }
        scopeStubs.scopeOnMainThread().launch {
            // The when is an expression without an else branch, so any new LoginOutcome subtype
            // must get a mapping here before this compiles.
            consumerTransformed.emit(
                when (result) {
                    // Cancelled and Dismissed both fail but with different exception types, so
                    // collectors can distinguish them.
                    LoginOutcome.Cancelled -> Result.failure(PassportLoginException())
                    is LoginOutcome.FailedWithException -> Result.failure(result.throwable)
                    // Below, LoggedIn builds LoginResult from uid via toUid(), loginAction and
                    // additionalActionResponse; OpenUrl fails with
                    // PassportDeprecatedApiUsageException.
                    LoginOutcome.Dismissed -> Result.failure(PassportActionForbiddenException())
                    is LoginOutcome.LoggedIn -> Result.success(
                        com.yandex.passport.internal.entities.LoginResult(
                            result.uid.toUid(),
                            result.loginAction,
                            result.additionalActionResponse
                        )
                    )
                    is LoginOutcome.OpenUrl -> Result.failure(PassportDeprecatedApiUsageException("OpenUrl"))
                }
            )
        }
    }
}
