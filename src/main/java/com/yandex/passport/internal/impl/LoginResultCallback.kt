package com.yandex.passport.internal.impl

import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.CancellableContinuation

/**
 * Возобновляет корутину результатом из `ActivityResultCallback`, только если она ещё активна.
 */
internal class LoginResultCallback<O>(
    private val continuation: CancellableContinuation<O>
) : ActivityResultCallback<O> {
    /**
     * Skipping inactive continuations drops results that arrive after cancellation or completion
     * instead of resuming again.
     */
    override fun onActivityResult(result: O) {
        if (continuation.isActive) continuation.resumeWith(Result.success(result))
    }
}
