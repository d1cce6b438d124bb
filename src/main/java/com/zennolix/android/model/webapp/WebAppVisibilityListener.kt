/*
 * Tracks whether the web app can be seen by combining the host lifecycle (started or stopped) with
 * the readiness of the WebBridge session, and pushes a UI_VISIBILITY_CHANGED message carrying the
 * result and navigation data. Lifecycle events and session callbacks all lead into sendMessage,
 * which sends only when the computed visibility differs from the last value sent. sessionRef keeps
 * the current session between attach and detach so that lifecycle events can reach it. Page-load
 * and destroy callbacks are forwarded unchanged to a SessionCallbacks instance.
 */
package com.zennolix.android.model.webapp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.squareup.moshi.JsonWriter
import okio.Buffer
import app.util.writeRawValue
import app.webview.JsonText
import app.webview.WebBridge

/**
 * The callback sends the [WebAppMessageType.UI_VISIBILITY_CHANGED] message that determines whether the web application is visible.
 * If the web app is behind [Activity], [isVisible] will be false even if [WebView] is full screen.
 */
class WebAppVisibilityListener(private val navigationInfoProvider: ResultSource) : LifecycleObserver, WebBridge.LifecycleListener {

    /**
     * Receives the bridge callbacks that this class does not handle itself.
     */
    private val delegate = SessionCallbacks()
    private var sessionRef: WebBridge? = null
    private var isActivityStarted: Boolean = false
    /**
     * Last visibility sent; because it starts false, no message goes out until the app first
     * becomes visible.
     */
    private var isWebAppVisible = false

    private fun sendMessage(session: WebBridge) {
        // The app counts as visible only while the bridge is ready and the activity sits between
        // ON_START and ON_STOP.
        val isAppVisible = session.isReady && isActivityStarted
        if (isWebAppVisible == isAppVisible) {
            return
        }
        isWebAppVisible = isAppVisible
        // The JSON object is built in a temporary buffer, and the buffer is read back as text
        // inside use, before it is closed.
        val json = Buffer().use {
            with(JsonWriter.of(it)) {
                beginObject()
                name("isVisible"); value(isAppVisible)
                name("navigation"); writeRawValue(navigationInfoProvider.getResult())
                endObject()
            }
            JsonText(it.readUtf8())
        }
        session.callBridge(WebAppMessageType.UI_VISIBILITY_CHANGED.id, json)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onActivityStart() {
        isActivityStarted = true
        // Only a session that isAttached2 is notified; with no session stored, only the flag
        // changes, and it takes effect on the next send.
        sessionRef?.takeIf { it.isAttached2 }?.let { session: WebBridge -> sendMessage(session = session) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStop() {
        isActivityStarted = false
        sessionRef?.takeIf { it.isAttached2 }?.let { session: WebBridge -> sendMessage(session = session) }
    }

    //---------------------------------------------------------
    // WebView callbacks
    //---------------------------------------------------------

    override fun onSessionAttach(session: WebBridge) {
        if (session.isAttached2) {
            // The message is sent from the new session's state before sessionRef is set.
            sendMessage(session = session)
        }
        sessionRef = session
    }

    override fun onSessionDetach(session: WebBridge) {
        if (session.isAttached2) {
            sendMessage(session = session)
        }
        // After this, lifecycle events reach no session until the next attach.
        sessionRef = null
    }

    //---------------------------------------------------------
    // Facade for SessionCallbacks
    //---------------------------------------------------------

    override fun onBridgeReady(session: WebBridge) = sendMessage(session = session)
    /**
     * Bridge readiness is handled by this class because it changes visibility, while this and the
     * remaining callbacks pass straight to delegate.
     */
    override fun onPageLoadComplete(session: WebBridge) = delegate.onPageLoadComplete(session = session)
    override fun onPageLoadError(session: WebBridge, e: Throwable) = delegate.onPageLoadError(session = session, e = e)
    override fun onPageLoadStarted(session: WebBridge, pageUrl: String) = delegate.onPageLoadStarted(session = session, pageUrl = pageUrl)
    override fun onSessionDestroy(session: WebBridge) = delegate.onSessionDestroy(session = session)
}
