/*
 * Account placeholders are available only when prefs reports the user as authorized. Real-location
 * placeholders are available only with a current activity and a granted location permission. Every
 * other placeholder is always available.
 */
package placeholders

import com.zennolix.android.data.Prefs
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.macros.MacroPlaceholder
import com.zennolix.android.ui.common.AppPermission

class PlaceHolderPermissionFilter(private val activityProvider: MainActivityProvider, private val prefs: Prefs) : PlaceHolderFilter {

    override fun isAvailable(placeHolder: MacroPlaceholder): Boolean {
        return when (placeHolder) {
            MacroPlaceholder.Uid,
            MacroPlaceholder.Puid,
            MacroPlaceholder.IsPlus,
            MacroPlaceholder.IsYandexoid,
            MacroPlaceholder.FirstName,
            MacroPlaceholder.LastName,
            MacroPlaceholder.Email,
            MacroPlaceholder.DisplayName,
            MacroPlaceholder.AvatarLink -> prefs.isAuthorized

            // Without a current activity this returns false, even if location permission was
            // granted earlier.
            MacroPlaceholder.RealLat,
            MacroPlaceholder.RealLon -> activityProvider.activity?.let {
                AppPermission.Location.isGranted(it)
            } ?: false

            else -> true
        }
    }
}
