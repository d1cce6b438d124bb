/*
 * Adapts the bridge lifecycle listener to plain lambdas so a caller can supply only the events it
 * cares about. Every parameter defaults to a no-op. Each override drops the session argument and
 * forwards at most one value: the page URL for load start and the throwable for load errors.
 */
package com.zennolix.android.model.webapp

import app.webview.WebBridge

class WebAppEventDelegate(private val onAttach: () -> Unit = {},
                          private val onDetach: () -> Unit = {},
                          private val onDestroy: () -> Unit = {},
                          private val onBridgeReady: () -> Unit = {},
                          private val onLoadStarted: (String) -> Unit = {},
                          private val onLoadComplete: () -> Unit = {},
                          private val onLoadError: (Throwable) -> Unit = {}) : WebBridge.LifecycleListener {

    override fun onBridgeReady(session: WebBridge) = onBridgeReady.invoke()

    override fun onPageLoadComplete(session: WebBridge) = onLoadComplete.invoke()

    override fun onPageLoadError(session: WebBridge, e: Throwable) = onLoadError.invoke(e)

    override fun onPageLoadStarted(session: WebBridge, pageUrl: String) = onLoadStarted.invoke(pageUrl)

    override fun onSessionAttach(session: WebBridge) = onAttach.invoke()

    override fun onSessionDestroy(session: WebBridge) = onDestroy.invoke()

    override fun onSessionDetach(session: WebBridge) = onDetach.invoke()
}
