/*
 * Resumes a suspended coroutine with the map of permission names to grant flags.
 */
package com.yandex.passport.common.permission

import androidx.activity.result.ActivityResultCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class RawPermissionsLauncherCallback(
    private val continuation: CancellableContinuation<Map<String, Boolean>>,
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(permissions: Map<String, Boolean>) {
        // Resumes with no isActive check, unlike ActivityResultContinuationCallback.
        continuation.resume(permissions)
    }
}
