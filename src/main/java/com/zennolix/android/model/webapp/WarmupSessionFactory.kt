/*
 * Wraps another bridge factory and delegates every create call to it, but the first successful
 * create also schedules a session refresh on the main thread. Later creates only delegate.
 */
package com.zennolix.android.model.webapp

import app.webview.AssetSource
import app.webview.JsBridge
import app.webview.WebBridge
import com.zennolix.android.model.MainThreadRunner
import java.util.concurrent.atomic.AtomicBoolean

class WarmupSessionFactory(private val sessionFactory: WebBridge.BridgeFactory, private val engineInfoProvider: WebAppSessionSource) :
    WebBridge.BridgeFactory {

    /**
     * Starts true and is switched to false atomically, so concurrent first calls cannot both
     * trigger the refresh.
     */
    private val firstSession = AtomicBoolean(true)

    override fun create(config: AssetSource, bridgeFactory: JsBridge.BridgeFactory): WebBridge {
        val webBridge = sessionFactory.create(config, bridgeFactory)
        // Only the first created session triggers the refresh
        if (firstSession.compareAndSet(true, false)) {
            // This is posted rather than run inline, so create returns without waiting for the
            // refresh.
            MainThreadRunner.runOnMainThread { engineInfoProvider.refreshSession() }
        }
        return webBridge
    }
}
