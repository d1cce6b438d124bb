/*
 * From Android 11, writes the denied flag into the permission store, but only for the one
 * permission that is pending.
 */
package com.zennolix.android.ui.common

import android.app.Activity
import androidx.annotation.MainThread
import app.image.getAppComponent

@MainThread
class PermissionRequestTracker {
    private var pendingPermission: AppPermission? = null

    fun setPending(permission: AppPermission) {
        pendingPermission = permission
    }

    fun clearPending() {
        pendingPermission = null
    }

    /**
     * Results for any other permission are ignored. A refusal is stored as denied only when no
     * dialog was judged shown, meaning the result came back within the debounce time.
     */
    fun resolveRequest(activity: Activity, permission: AppPermission, isDialogShowed: Boolean) {
        if (permission == pendingPermission) {
            val permissionStore = activity.getAppComponent().lifecycleCallbacks
            val isPermissionGranted = permission.isGranted(activity)
            if (isPermissionGranted) {
                permissionStore.setDenied(permission, false)
            } else {
                permissionStore.setDenied(permission, !isDialogShowed)
            }
            pendingPermission = null
        }
    }
}
