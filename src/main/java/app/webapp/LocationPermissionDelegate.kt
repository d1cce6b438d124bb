/*
 * Maps the geolocation web-app permission onto an AppPermission. queryState checks for granted
 * first, then for explicit denial, and otherwise reports prompt. requestAccess hands a new
 * SingleSubject to the viewport's enqueue call on the UI thread and returns that subject to the
 * caller to wait on.
 */
package app.webapp

import android.app.Activity
import io.reactivex.subjects.SingleSubject
import com.zennolix.android.ui.common.AppPermission

class LocationPermissionDelegate(private val permission: AppPermission) : WebAppPermission.Delegate {

    override fun queryState(activity: Activity): WebAppPermission.State {
        // Order matters: explicit denial is only checked when the permission is not granted, and
        // anything neither granted nor denied counts as prompt.
        return when {
            permission.isGranted(activity) -> WebAppPermission.State.granted
            permission.isExplicitlyDenied(activity) -> WebAppPermission.State.denied
            else -> WebAppPermission.State.prompt
        }
    }

    override fun requestAccess(
        uiDelegate: PageHolder,
        webAppPermission: WebAppPermission
    ): SingleSubject<WebAppPermission.State> {
        return SingleSubject.create<WebAppPermission.State>().also {
            // The subject is returned at once, and the enqueue runs whenever this block runs;
            // webAppFacade and parentUi are resolved on the block's receiver.
            uiDelegate.runOnUi {
                webAppFacade.viewport.enqueue(
                    parentUi.activity,
                    this@LocationPermissionDelegate.permission,
                    webAppPermission,
                    it
                )
            }
        }
    }
}
