/*
 * Maps a login activity's LoginOutcome onto two collectors: consumer gets the raw outcome and
 * consumerTransformed gets a Result holding the internal LoginResult entity. Both emits run in
 * separate coroutines from scopeStubs.scopeOnMainThread(), and only the LoggedIn outcome becomes a
 * success.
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

internal class SpecialCallback1<O>(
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
            // The when is an expression with no else branch, so a new LoginOutcome subtype must be
            // mapped here before this compiles.
            consumerTransformed.emit(
                when (result) {
                    // Cancelled and Dismissed fail with different exception types, so a collector
                    // can tell them apart.
                    LoginOutcome.Cancelled -> Result.failure(PassportLoginException())
                    is LoginOutcome.FailedWithException -> Result.failure(result.throwable)
                    // Below, LoggedIn passes uid through toUid() together with loginAction and
                    // additionalActionResponse into LoginResult; OpenUrl is refused with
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
