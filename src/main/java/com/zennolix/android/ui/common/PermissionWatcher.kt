/*
 * Follows the location permission's result and keeps its flags in properties delegated to
 * BooleanStateDelegate instances built from holder. onPermissionResult ignores other permissions.
 * For location it stores the current grant, clears the requested flag and passes the grant to
 * onPermissionChanged.
 */
package com.zennolix.android.ui.common

import android.app.Activity
import android.os.Bundle
import com.zennolix.android.ui.common.base.BooleanStateDelegate
import app.navigation.Navigator

class PermissionWatcher constructor(
        holder: () -> Bundle,
        private val activity: Activity,
        private val navHelper: Navigator,
        private val onPermissionChanged: (Boolean) -> Unit
) {
    private val watchedPermission = AppPermission.Location
    private val locationEnabledState = BooleanStateDelegate(holder)
    private val permissionGrantedState = BooleanStateDelegate(holder)
    private val permissionRequestedState = BooleanStateDelegate(holder)

    private var isLocationEnabled by locationEnabledState
    /**
     * On the JVM the setter would be named setPermissionGranted, which clashes with the private
     * function below, so it is renamed. The same holds for the next property.
     */
    @set:JvmName("setPermissionGrantedState")
    private var isPermissionGranted by permissionGrantedState
    @set:JvmName("setPermissionRequestedState")
    private var isPermissionRequested by permissionRequestedState

    fun onPermissionResult(permission: AppPermission) {
        if (permission != watchedPermission) {
            return
        }

        val isGranted = permission.isGranted(activity)
        setPermissionGranted(isGranted)
        setPermissionRequested(false)
        onPermissionChanged(isGranted)
    }

    private fun setPermissionGranted(isGranted: Boolean) {
        isPermissionGranted = isGranted
    }

    private fun setPermissionRequested(requested: Boolean) {
        isPermissionRequested = requested
    }
}
