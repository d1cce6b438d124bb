package app.navigation

import android.content.Intent
import app.auth.LoginProvider
import app.auth.SettingsDestination
import com.zennolix.android.dto.LoginCommand
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import com.yandex.passport.api.AccountUid
import app.deeplink.DeepLinkContext

/**
 * Navigation operations. DelegatingScreen.getTopBar returns the delegate's instance of this type.
 */
interface Navigator {
  fun openTab(route: String)
  fun openScreen(name: String, isTab: Boolean, withAnalytics: Boolean)
  fun openBySlug(context: DeepLinkContext?, slug: String)
  fun presentScreen(screen: ScreenController, name: String, attachAnalytics: Boolean, withScrim: Any? = null)
  /**
   * analyticsSource lists the controller classes that can be reported as the source of the push.
   */
  fun pushScreen(
    screen: ScreenController,
    screenName: String,
    analyticsSource: List<Class<out BaseController>>,
    ignoreAnalytics: Any?
  )

  fun replaceScreen(screen: ScreenController, name: String, clearStack: Boolean = false, fadeCurrent: Any? = null)

  /**
   * finishCallback is supplied separately from the link and its DeepLinkContext.
   */
  fun openLink(
    deepLinkUri: android.net.Uri,
    context: DeepLinkContext?,
    finishCallback: () -> Unit
  )

  fun openDeepLinkIn(uri: android.net.Uri, context: OpenWebViewContext)
  fun openLogin(
    fromScreen: String,
    uri: DeepLinkUri? = null,
    closeView: Boolean = false,
    needOpenDrawer: Boolean = false,
    authMethod: LoginProvider? = null,
    uid: AccountUid? = null,
    loginSdkVariant: (String) -> Unit
  )
  fun handleActivityResult(intent: Intent, requestCode: Int): Boolean
  fun reset()
  fun finish()
  fun clearBackStack()
  fun openUri(uri: android.net.Uri)
  fun handleIntent(intent: Intent): Boolean
  fun openAccount(destination: SettingsDestination)
  fun handleLogin(context: DeepLinkContext, loginCommand: LoginCommand): Boolean
}

/**
 * Pushes the controller like any other screen; callers of this form name no source screen, so it is
 * "Unknown", as the app links name it.
 */
fun navigateToScreen(navigator: Navigator, controller: ScreenController) =
  navigator.pushScreen(controller, "Unknown", emptyList(), null)

/**
 * What DeepLinkRouter2 calls after a routing pass that leaves a screen to show. No file says what it
 * resets (the member reset() of this interface opens the login), so it does nothing.
 */
fun Navigator.resetNavigation() = Unit
