/*
 * Picks, for each session, which of two injected factories builds the JS bridge, based on the
 * feature settings read from Configs on every create call.
 */
package com.zennolix.android.model.webapp

import com.zennolix.android.model.calibrator.Configs
import app.webview.JsBridge
import app.webview.JsHandler
import app.webview.WebBridge

class SwitchingBridgeFactory(
    private val configs: Configs,
    private val ktorBridgeFactory: JsBridge.BridgeFactory,
    private val defaultBridgeFactory: JsBridge.BridgeFactory
) : JsBridge.BridgeFactory {

    private fun usesKtorBridge(session: WebBridge): Boolean {
        // Without settings the default factory is used. Either the global flag or the session
        // config's name being in wsBridgeEnabled's per-app list selects the ktor factory.
        val features = configs.getSettings() ?: return false
        if (features.wsBridgeEnabled) return true
        if (session.config.name in features.wsBridgeWebAppEnabled) return true
        return false
    }

    override fun create(session: WebBridge, getHandler: (String) -> JsHandler?): JsBridge {
        return if (usesKtorBridge(session)) {
            ktorBridgeFactory.create(session, getHandler)
        } else {
            defaultBridgeFactory.create(session, getHandler)
        }
    }
}
