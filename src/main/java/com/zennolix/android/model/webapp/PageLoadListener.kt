package com.zennolix.android.model.webapp

import app.webview.WebBridge

/**
 * A WebBridge lifecycle listener that reports the bridge becoming ready, the page finishing its
 * load and the page failing to load; the other lifecycle events need no action.
 */
class PageLoadListener(
    private val onBridgeReady: () -> Unit,
    private val onPageLoaded: () -> Unit,
    private val onPageError: (Throwable) -> Unit
) : WebBridge.LifecycleListener {

    override fun onSessionAttach(bridge: WebBridge) = Unit

    override fun onBridgeReady(bridge: WebBridge) = onBridgeReady()

    override fun onPageLoadStarted(bridge: WebBridge, url: String) = Unit

    override fun onPageLoadError(bridge: WebBridge, throwable: Throwable) = onPageError(throwable)

    override fun onPageLoadComplete(bridge: WebBridge) = onPageLoaded()

    override fun onSessionDestroy(bridge: WebBridge) = Unit

    override fun onSessionDetach(bridge: WebBridge) = Unit
}
