/*
 * Opens a div action's URL as a deep link through the navigator, after resolving it against the
 * view's expressions. The navigator's Boolean result tells the chain whether the action was
 * consumed.
 */
package com.zennolix.android.ui.div

import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import app.deeplink.DeepLinkNavigator2 as DeepLinkNavigator
import app.deeplink.NavigationOptions
import com.yandex.div2.DivVisibilityAction
import com.yandex.div2.DivAction

class UriActionHandler(private val intentHandler: DeepLinkNavigator): ActionViewHandler {

    override fun handleAction(viewFacade: com.yandex.div.core.DivViewFacade, action: DivAction): Boolean {
        return action.url?.let { url -> viewFacade.resolveExpression(url) }?.let { uri ->
            when {
                // A missing URL or a div-action scheme both give false, which leaves the action to
                // later handlers or the base DivActionHandler.
                uri.scheme == "div-action" -> null
                else -> uri
            }
        }?.let { uri ->
            intentHandler.handleUriWithOptions(DeepLinkUri(uri, false), NavigationOptions.empty)
        } ?: false
    }

    override fun handleVisibility(viewFacade: com.yandex.div.core.DivViewFacade, visibilityAction: DivVisibilityAction): Boolean {
        return handleVisibilityAction(viewFacade, visibilityAction)
    }
}
