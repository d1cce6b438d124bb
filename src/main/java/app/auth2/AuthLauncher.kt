package app.auth2

import android.app.Activity
import app.auth.LoginProvider
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.ui.login.LoginController
import com.zennolix.protobuf.usr.v1.AuthCredentials
import navigation.Router

/**
 * Starts a login from one screen: the login SDK opens the login screen (or logs in with the chosen
 * account), AM logs in through Passport. Closing the login dialog after the prompt was shown hides
 * the prompt through the gate.
 */
class AuthLauncher(
    private val router: Router,
    private val screenName: String,
    private val authPresenter: AuthPresenter,
    private val gate: LoginPromptGate
) {
    private var promptShown = false

    fun onAuthShown() {
        promptShown = true
    }

    fun start(activity: Activity, authMethod: LoginProvider) {
        if (authPresenter.isLoginInProgress()) return
        when (authMethod) {
            LoginProvider.LoginSDK -> router.pushController(LoginController().apply { loginFromScreen = screenName; isLoginFromAuthView = true }, screenName)
            LoginProvider.AM -> authPresenter.startLogin(screenName, activity, AuthCredentials.AuthProvider.am, null)
        }
    }

    fun startForAccount(activity: Activity, accountId: Long, authMethod: LoginProvider) {
        if (authPresenter.isLoginInProgress()) return
        val provider = if (authMethod == LoginProvider.AM) AuthCredentials.AuthProvider.am else AuthCredentials.AuthProvider.ya
        authPresenter.startLogin(screenName, activity, provider, accountId)
    }

    fun onLoginDialogClosed() {
        if (promptShown && !authPresenter.isAuthorized()) gate.dismiss()
    }

    fun onAuthFlowEnded() {
        promptShown = false
    }
}
