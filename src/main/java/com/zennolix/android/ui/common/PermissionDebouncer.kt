/*
 * Tells whether at least 500 ms passed between starting a request for a permission and checking
 * its result.
 */
package com.zennolix.android.ui.common

import app.util.ElapsedTimer
import java.util.concurrent.TimeUnit

class PermissionDebouncer {
    private val debounceMillis = 500L

    private var lastPermission: AppPermission? = null
    private val throttle = ElapsedTimer()

    /**
     * Consumes the started permission, so a second check without a new startDebounce returns
     * false. A different permission also gives false.
     */
    fun hasDebounceElapsed(permission: AppPermission): Boolean {
        val lastRequested = lastPermission
        return if (lastRequested != null && permission == lastRequested) {
            throttle.hasElapsed(debounceMillis, TimeUnit.MILLISECONDS).also {
                lastPermission = null
            }
        } else {
            false
        }
    }

    fun startDebounce(permission: AppPermission) {
        lastPermission = permission
        throttle.restart()
    }

    fun reset() {
        lastPermission = null
    }
}
