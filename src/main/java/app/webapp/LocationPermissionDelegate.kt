package app.webapp

import android.app.Activity
import app.rx.ResultSubject
import com.zennolix.android.ui.common.AppPermission

class LocationPermissionDelegate(private val permission: AppPermission) : WebAppPermission.Delegate {

    override fun queryState(activity: Activity): WebAppPermission.State {
        // Granted is checked first, then explicit denial. Anything else is prompt, meaning a
        // request can still show the system dialog.
        return when {
            permission.isGranted(activity) -> WebAppPermission.State.granted
            permission.isExplicitlyDenied(activity) -> WebAppPermission.State.denied
            else -> WebAppPermission.State.prompt
        }
    }

    override fun requestAccess(
        uiDelegate: WebAppUiDelegate,
        webAppPermission: WebAppPermission
    ): ResultSubject<WebAppPermission.State> {
        // The subject is returned before any answer exists. The viewport delivers the result on
        // the UI thread for this delegate's permission.
        return ResultSubject.create<WebAppPermission.State>().also {
            uiDelegate.runOnUi {
                webAppFacade.viewport.handleRequestNotification(
                    parentUi.activity,
                    this@LocationPermissionDelegate.permission,
                    webAppPermission,
                    it
                )
            }
        }
    }
}
