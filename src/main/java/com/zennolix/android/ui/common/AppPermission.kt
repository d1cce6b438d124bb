/*
 * Lists the runtime permissions the app asks for, each tied to one or more manifest permission
 * names, and handles checking, requesting and matching results for them. request sends the entry's
 * ordinal as the request code, and resolveRequestResult maps a result back by that ordinal and
 * marks it requested in the store returned by lifecycleCallbacks. isExplicitlyDenied reads that
 * same store, so its answer depends on earlier results having gone through resolveRequestResult.
 */
package com.zennolix.android.ui.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.build.AppEnvironment
import app.image.getAppComponent
import app.util.CrashLogger

enum class AppPermission constructor(vararg val permissionsNames: String) {

    Camera(
        Manifest.permission.CAMERA
    ),

    /**
     * Location counts as granted when either of these two is granted.
     */
    Location(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ),

    Notification(
        if (AppEnvironment.isAndroid13OrLater) Manifest.permission.POST_NOTIFICATIONS else ""
    );

    /**
     * Holds per-permission flags: whether a result was ever recorded for it and whether the last
     * answer counted as a denial. Android 11+ checks read the requested flag, and Android 6 to 10
     * checks read the denied flag.
     */
    interface PermissionStore {
        fun wasRequested(permission: AppPermission): Boolean

        fun markRequested(permission: AppPermission)

        fun setDenied(permission: AppPermission, denied: Boolean)

        fun isDenied(permission: AppPermission): Boolean
    }

    /**
     * True only when the permission is not granted and the stored history confirms a refusal.
     * Android 6 to 10 also need no rationale to be due, and earlier versions always give false.
     */
    fun isExplicitlyDenied(activity: Activity): Boolean {
        return when {
            AppEnvironment.isAndroid11OrLater -> {
                !isGranted(activity) && activity.wasRequestedInStore(this)
            }
            AppEnvironment.isMarshmallowOrLater -> {
                !isGranted(activity) && !shouldShowRationale(activity) && activity.isDeniedInStore(this)
            }
            else -> false
        }
    }

    private fun shouldShowRationale(activity: Activity): Boolean {
        return permissionsNames.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
    }

    fun isGranted(ctx: Context): Boolean {
        return when (this) {
            Camera -> {
                for (perm in permissionsNames) {
                    if (!ctx.checkPermission(perm)) {
                        return false
                    }
                }
                true
            }

            // Unlike Camera, which needs every listed name, one granted name is enough here.
            Location -> {
                for (perm in permissionsNames) {
                    if (ctx.checkPermission(perm)) {
                        return true
                    }
                }
                false
            }

            Notification -> {
                // Below Android 13 the entry reads as granted without any check.
                if (AppEnvironment.isAndroid13OrLater) {
                    permissionsNames.all { perm ->
                        ctx.checkPermission(perm)
                    }
                } else {
                    true
                }
            }
        }
    }

    fun request(activity: Activity) {
        activity.getAppComponent().toolbarController.beginRequest(this)
        // beginRequest has already run at this point, even though no system request follows below
        // Android 13.
        if (this == Notification && !AppEnvironment.isAndroid13OrLater) {
            return
        }
        // Main activity must not switch to onPause state while permission request dialog is showing
        activity.getAppComponent().appVisibilityMetrics.postponeOnPause()
        // The ordinal is the request code that resolveRequestResult matches to find this entry
        // again.
        ActivityCompat.requestPermissions(activity, permissionsNames, ordinal)
    }

    companion object {

        private fun Context.checkPermission(permission: String): Boolean {
            // Any result of catching other than true, including null, counts as not granted.
            val result = CrashLogger.catching {
                val permissionResult = ContextCompat.checkSelfPermission(this, permission)
                permissionResult == PackageManager.PERMISSION_GRANTED
            }
            return result == true
        }

        private fun Context.wasRequestedInStore(permission: AppPermission): Boolean {
            return getAppComponent().lifecycleCallbacks.wasRequested(permission)
        }

        private fun Context.isDeniedInStore(permission: AppPermission): Boolean {
            return getAppComponent().lifecycleCallbacks.isDenied(permission)
        }

        private fun Context.markRequestedInStore(permission: AppPermission) {
            getAppComponent().lifecycleCallbacks.markRequested(permission)
        }

        /**
         * Gives null when the request code matches no ordinal, or when none of the returned names
         * belongs to that entry, as with an empty array. Example: code 1 with
         * ACCESS_COARSE_LOCATION yields Location and marks it requested.
         */
        fun resolveRequestResult(activity: Activity, requestCode: Int, permissions: Array<out String>): AppPermission? {
            // 1) by request-code
            val permission = values().find { it.ordinal == requestCode }

            if (permission == null) {
                return null
            }

            // 2) by one or more obtained permissions
            val isExpectedResponse = permissions.any { it in permission.permissionsNames }
            val result = if (isExpectedResponse) permission else null

            if (result != null) {
                activity.markRequestedInStore(result)
                return result
            } else {
                return null
            }
        }
    }
}
