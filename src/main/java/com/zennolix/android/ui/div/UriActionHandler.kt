package com.zennolix.android.ui.div

import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import deeplink.DeepLinkNavigator
import jh.lm0
import jh.u1_2

class UriActionHandler(private val intentHandler: DeepLinkNavigator): ActionViewHandler {

    override fun handleAction(viewFacade: ye.u1_2, action: u1_2): Boolean {
        return action.i?.let { url -> evaluateExpression(viewFacade, url) }?.let { uri ->
            when {
                // div-action URIs are left unhandled here so other handlers can take them; a
                // missing URL or failed evaluation also gives false.
                uri.scheme == "div-action" -> null
                else -> uri
            }
        }?.let { uri ->
            intentHandler.handleUri(DeepLinkUri(uri, false))
        } ?: false
    }

    override fun handleVisibility(viewFacade: ye.u1_2, visibilityAction: lm0): Boolean {
        return handleVisibilityAction(viewFacade, visibilityAction)
    }
}
