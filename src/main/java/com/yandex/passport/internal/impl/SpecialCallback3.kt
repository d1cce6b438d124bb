/*
 * Maps a LoginOutcome onto two collectors: consumer gets the outcome as is, and
 * consumerTransformed gets a Result<String> that succeeds only with the phone number of a LoggedIn
 * outcome. The two emits run in separate coroutines from scopeStubs.scopeOnMainThread().
 */
package com.yandex.passport.internal.impl

import androidx.activity.result.ActivityResultCallback
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.api.exception.PassportActionForbiddenException
import com.yandex.passport.api.exception.PassportDeprecatedApiUsageException
import com.yandex.passport.api.exception.PassportLoginException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class SpecialCallback3<O>(
    private val consumer: FlowCollector<LoginOutcome>,
    private val scopeStubs: CoroutineScopeStubs,
    private val consumerTransformed: FlowCollector<Result<String>>,
) : ActivityResultCallback<LoginOutcome> {
    override fun onActivityResult(result: LoginOutcome) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "Activity result $result")
        }
        scopeStubs.scopeOnMainThread().launch { consumer.emit(result) }
        scopeStubs.scopeOnMainThread().launch {
            // The when has no else branch, so a new LoginOutcome subtype must be given a mapping
            // here before this compiles.
            consumerTransformed.emit(
                when (result) {
                    LoginOutcome.Cancelled -> Result.failure(PassportLoginException())
                    is LoginOutcome.FailedWithException -> Result.failure(result.throwable)
                    // Dismissed fails with PassportActionForbiddenException; below, LoggedIn with
                    // a null phoneNumber fails with that same exception, so a collector cannot
                    // tell these two cases apart by type.
                    LoginOutcome.Dismissed -> Result.failure(PassportActionForbiddenException())
                    is LoginOutcome.LoggedIn -> result.phoneNumber?.let { Result.success(it) }
                        ?: Result.failure(PassportActionForbiddenException())
                    is LoginOutcome.OpenUrl -> Result.failure(PassportDeprecatedApiUsageException("OpenUrl"))
                }
            )
        }
    }
}
