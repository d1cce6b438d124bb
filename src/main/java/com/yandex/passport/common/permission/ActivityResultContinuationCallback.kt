/*
 * Resumes a suspended coroutine with whatever activity result arrives.
 */
package com.yandex.passport.common.permission

import androidx.activity.result.ActivityResultCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ActivityResultContinuationCallback(
    private val continuation: CancellableContinuation<Any?>
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        // Skips resuming if the coroutine was already cancelled or completed, so a late result is
        // dropped.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
