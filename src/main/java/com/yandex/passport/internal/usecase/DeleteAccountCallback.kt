/*
 * Turns the AccountsUpdater callback for account removal into the resumption of a suspended
 * coroutine. A failure is logged and resumes the continuation with the exception. A success
 * resumes it with Unit.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.internal.core.accounts.AccountsUpdater
import kotlinx.coroutines.CancellableContinuation
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

class DeleteAccountCallback internal constructor(
    private val continuation: CancellableContinuation<Unit>
) : AccountsUpdater.AccountsUpdateCallback {

    override fun onFailure(ex: Exception) {
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.ERROR, null, "Error remove account", ex)
        }
        // The isActive check skips resuming once the coroutine has been cancelled or already
        // resumed.
        if (continuation.isActive) {
            continuation.resumeWith(Result.failure(ex))
        }
    }

    override fun onSuccess() {
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(Unit))
        }
    }
}
