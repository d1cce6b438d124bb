/*
 * Options for opening the login screen; the defaults give empty strings, no forced login provider,
 * no return URI and closeView false.
 */
package app.login

import app.auth.LoginProvider
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri

data class LoginScreenParams(
    val fromScreen: String = "",
    val forcedAuthMethod: LoginProvider? = null,
    val returnUri: DeepLinkUri? = null,
    val closeView: Boolean = false,
    val controllerTitle: String = ""
)
