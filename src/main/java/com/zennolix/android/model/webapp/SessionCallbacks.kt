package com.zennolix.android.model.webapp

import app.webview.WebBridge

/**
 * A WebBridge lifecycle listener that runs the given callbacks on session attach and on page load
 * errors; the other lifecycle events need no action. Listeners that forward every event use the
 * no-argument form as their delegate.
 */
open class SessionCallbacks(
    private val onAttach: (WebBridge) -> Unit = {},
    private val onLoadError: (Throwable) -> Unit = {}
) : WebBridge.LifecycleListener {

    override fun onSessionAttach(bridge: WebBridge) = onAttach(bridge)

    override fun onBridgeReady(bridge: WebBridge) = Unit

    override fun onPageLoadStarted(bridge: WebBridge, url: String) = Unit

    override fun onPageLoadError(bridge: WebBridge, throwable: Throwable) = onLoadError(throwable)

    override fun onPageLoadComplete(bridge: WebBridge) = Unit

    override fun onSessionDestroy(bridge: WebBridge) = Unit

    override fun onSessionDetach(bridge: WebBridge) = Unit
}
