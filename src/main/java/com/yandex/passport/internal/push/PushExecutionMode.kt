/*
 * Chooses how push work runs, based on a single permission check.
 */
package com.yandex.passport.internal.push

import com.yandex.passport.common.permission.Permission
import com.yandex.passport.common.permission.PermissionManager

enum class PushExecutionMode {
    JOB_INTENT_SERVICE,
    COROUTINE;

    companion object {
        // JobIntentService needs the wake lock permission
        fun selectMode(permissionManager: PermissionManager): PushExecutionMode {
            // Holding WAKE_LOCK yields JOB_INTENT_SERVICE, otherwise COROUTINE; the check is
            // repeated on every call and nothing is cached.
            return if (permissionManager.hasPermission(Permission.WAKE_LOCK)) JOB_INTENT_SERVICE else COROUTINE
        }
    }
}
