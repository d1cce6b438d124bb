package com.zennolix.android.model.webapp

import app.webview.WebBridge

/**
 * A WebBridge lifecycle listener that runs the given callbacks on session attach and on page load
 * errors; the other lifecycle events need no action. Listeners that forward every event use the
 * no-argument form as their delegate, by the parameter names they call.
 */
open class SessionCallbacks(
    private val onAttach: (WebBridge) -> Unit = {},
    private val onLoadError: (Throwable) -> Unit = {}
) : WebBridge.LifecycleListener {

    override fun onSessionAttach(session: WebBridge) = onAttach(session)

    override fun onBridgeReady(session: WebBridge) = Unit

    override fun onPageLoadStarted(session: WebBridge, pageUrl: String) = Unit

    override fun onPageLoadError(session: WebBridge, e: Throwable) = onLoadError(e)

    override fun onPageLoadComplete(session: WebBridge) = Unit

    override fun onSessionDestroy(session: WebBridge) = Unit

    override fun onSessionDetach(session: WebBridge) = Unit
}
