/*
 * Handles user.logout in one of two ways. With force true, it calls authPresenter.logout with
 * showMessage false. Otherwise, it uses runOnUi to show a LogoutDialog built from mainPresenter
 * and the page resources.
 */
package webapp.uihandlers

import app.dialogs.LogoutDialog
import app.webapp.PageHolder
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.webapp.handler.BaseHandler
import com.zennolix.android.model.webapp.handler.SyncHandler
import app.webview.BooleanProperty

class LogoutHandler private constructor(
    private val mainPresenter: MainPresenter,
    private val authPresenter: AuthPresenter,
    private val uiDelegate: PageHolder,
    private val params: LogoutParams
) : SyncHandler<LogoutHandler.LogoutParams>(
    "user.logout",
    { params }
) {
    constructor(mainPresenter: MainPresenter, authPresenter: AuthPresenter, uiDelegate: PageHolder) : this(
        mainPresenter,
        authPresenter,
        uiDelegate,
        LogoutParams()
    )

    override fun execute(params: LogoutParams?) {
        // Null params or an absent force count as false, so the dialog path is the default.
        val forceLogout = params?.force?.value == true
        if (forceLogout) {
            authPresenter.logout(showMessage = false)
        } else {
            uiDelegate.runOnUi {
                // If getResources returns null, no dialog is shown and the call still returns
                // normally.
                uiDelegate.getResources()?.let { resources ->
                    parentUi.toolbar.dialogManager.showDialog(LogoutDialog(mainPresenter, resources))
                }
            }
        }
    }

    // The public constructor creates one LogoutParams, and the factory passed to SyncHandler
    // returns that same instance each time.
    class LogoutParams : BaseHandler.HandlerParams {
        val force = BooleanProperty("force")
        override val properties = listOf(force)
    }
}
