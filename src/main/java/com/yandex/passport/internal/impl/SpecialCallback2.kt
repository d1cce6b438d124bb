/*
 * Maps an AuthResult onto two collectors: the raw value goes to consumer and a Result<Boolean>
 * goes to consumerTransformed, each emitted in its own coroutine from
 * scopeStubs.scopeOnMainThread(). Completed and Pending both succeed and differ only in the
 * Boolean.
 */
package com.yandex.passport.internal.impl

import androidx.activity.result.ActivityResultCallback
import com.yandex.passport.api.AuthResult
import com.yandex.passport.api.exception.PassportActionForbiddenException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

internal class SpecialCallback2<O>(
    private val consumer: FlowCollector<AuthResult>,
    private val scopeStubs: CoroutineScopeStubs,
    private val consumerTransformed: FlowCollector<Result<Boolean>>,
) : ActivityResultCallback<AuthResult> {
    override fun onActivityResult(result: AuthResult) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "Activity result $result")
        }
        scopeStubs.scopeOnMainThread().launch { consumer.emit(result) }
        scopeStubs.scopeOnMainThread().launch {
            consumerTransformed.emit(
                when (result) {
                    // Completed gives false; the Boolean is true only for Pending.
                    AuthResult.Completed -> Result.success(false)
                    is AuthResult.FailedWithException -> Result.failure(result.throwable)
                    // Cancelled fails with PassportActionForbiddenException; FailedWithException passes its
                    // own throwable through unchanged.
                    AuthResult.Cancelled -> Result.failure(PassportActionForbiddenException())
                    // Pending is a success too, so isSuccess alone cannot separate it from
                    // Completed; only the value true marks it.
                    AuthResult.Pending -> Result.success(true)
                }
            )
        }
    }
}
