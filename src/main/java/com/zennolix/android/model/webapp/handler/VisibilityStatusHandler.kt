/*
 * Answers "ui.getVisibilityStatus" with true while a bridge session is attached and false
 * otherwise, tracking attach and detach through the bridge lifecycle. All other lifecycle events
 * are forwarded unchanged to a SessionCallbacks instance.
 */
package com.zennolix.android.model.webapp.handler

import app.webview.JsonValue
import app.webview.WebBridge
import app.webview.JsonText
import com.zennolix.android.model.webapp.SessionCallbacks

class VisibilityStatusHandler : NoParamsMethodHandler("ui.getVisibilityStatus"), WebBridge.LifecycleListener {
    private val pageListener = SessionCallbacks()
    /**
     * Written only in the synchronized attach and detach methods and read in the synchronized
     * invoke. It starts false, so calls before any attach answer false.
     */
    @Volatile
    private var attached = false

    @Synchronized
    override fun onSessionAttach(session: WebBridge) {
        attached = true
    }

    @Synchronized
    override fun onSessionDetach(session: WebBridge) {
        attached = false
    }

    @Synchronized
    override fun invoke(): JsonValue = JsonText.fromBoolean(attached)

    override fun onBridgeReady(session: WebBridge) {
        pageListener.onBridgeReady(session)
    }

    override fun onPageLoadComplete(session: WebBridge) {
        pageListener.onPageLoadComplete(session)
    }

    override fun onPageLoadError(session: WebBridge, e: Throwable) {
        pageListener.onPageLoadError(session, e)
    }

    override fun onPageLoadStarted(session: WebBridge, pageUrl: String) {
        pageListener.onPageLoadStarted(session, pageUrl)
    }

    override fun onSessionDestroy(session: WebBridge) {
        pageListener.onSessionDestroy(session)
    }
}
