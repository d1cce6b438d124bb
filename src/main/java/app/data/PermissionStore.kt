/*
 * Tracks which permissions were requested and which were denied. Requested flags persist: camera
 * uses its own Prefs field, and every other permission uses a SharedPreferences key equal to its
 * enum name. Denials live only in a map per instance, so isDenied is false for any permission
 * until setDenied stores a value.
 */
package app.data

import android.content.SharedPreferences
import com.zennolix.android.data.Prefs
import com.zennolix.android.ui.common.AppPermission

internal class PermissionStore(
    private val prefs: Prefs,
    private val permissionPrefs: SharedPreferences
) : AppPermission.PermissionStore {

    private val cache = hashMapOf<AppPermission, Boolean>()

    override fun markRequested(permission: AppPermission) {
        when (permission) {
            // Camera writes to its Prefs field, while other permissions are saved with apply(),
            // which writes to disk asynchronously.
            AppPermission.Camera -> prefs.isCameraPermissonRequested = true
            else -> permissionPrefs.edit().putBoolean(permission.name, true).apply()
        }
    }

    override fun wasRequested(permission: AppPermission): Boolean {
        return when (permission) {
            // Reads the flag that markRequested sets.
            AppPermission.Camera -> prefs.isCameraPermissonRequested
            else -> permissionPrefs.getBoolean(permission.name, false)
        }
    }

    override fun isDenied(permission: AppPermission): Boolean {
        return cache[permission] ?: false
    }

    override fun setDenied(permission: AppPermission, denied: Boolean) {
        cache[permission] = denied
    }
}
