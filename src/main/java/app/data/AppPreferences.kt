/*
 * Hands out named SharedPreferences files, one per feature area, each opened in private mode
 * through the stored context. Each accessor only fixes a file name and delegates to openPrefs, so
 * callers that ask for the same accessor reach the same stored data.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(private val appContext: Context) {

    fun backgroundWorkInfoPrefs(): SharedPreferences {
        return openPrefs("backgroundWorkInfo")
    }

    fun overriddenExperimentsPrefs(): SharedPreferences {
        return openPrefs("overriddenExperiments")
    }

    fun eatsSessionPrefs(): SharedPreferences {
        return openPrefs("eatsSessionContext")
    }

    fun endpointsDiffPrefs(): SharedPreferences {
        return openPrefs("endpointsDiff")
    }

    fun endpointsVitalPrefs(): SharedPreferences {
        return openPrefs("endpointsVital")
    }

    fun localPushPrefs(): SharedPreferences {
        return openPrefs("localPushNotifications")
    }

    fun permissionRequestsPrefs(): SharedPreferences {
        return openPrefs("permissionRequests")
    }

    fun telemetryCookiesPrefs(): SharedPreferences {
        return openPrefs("telemetryCookies")
    }

    fun userPositionPrefs(): SharedPreferences {
        return openPrefs("userSelectedPosition")
    }

    fun widgetInfoPrefs(): SharedPreferences {
        return openPrefs("widgetInfo")
    }

    /**
     * MODE_PRIVATE limits the file to this app. The file name alone selects the storage, so
     * renaming any string above points that accessor at a different, empty file.
     */
    private fun openPrefs(name: String): SharedPreferences = appContext.getSharedPreferences(name, Context.MODE_PRIVATE)

}
