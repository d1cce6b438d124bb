/*
 * Handles the "analytics.event" bridge call. execute reads the event name, an optional details
 * JSON and an optional screen name, updates the tracked screen, sends the event to the analytics
 * tracker and then passes it to an optional listener. The current screen name is kept in this
 * handler. Whenever it changes, it is pushed into the page state, and it is also sent to the
 * tracker while a session is attached. Most bridge lifecycle callbacks pass through to a
 * SessionCallbacks instance. Attach and detach are the exceptions: they only toggle the attached
 * flag.
 */
package com.zennolix.android.model.webapp.handler

import app.analytics.AnalyticsTracker
import com.zennolix.android.model.webapp.SessionCallbacks
import com.zennolix.platform.JsInvalidParamsException
import java.io.IOException
import app.webview.StringProperty
import app.webview.FieldCapture
import app.webview.JsProperty
import app.webapp.PageHolder
import app.webview.JsonText
import app.webview.JsonValue
import app.webview.WebBridge

class AnalyticsEventHandler(
    private val metrics: AnalyticsTracker,
    private val uiDelegate: PageHolder
) :
    SyncHandler<AnalyticsEventHandler.AnalyticsParams>(
        "analytics.event",
        { AnalyticsEventHandler.AnalyticsParams() }
    ),
    WebBridge.LifecycleListener {

    private val bridgeDelegate = SessionCallbacks()

    // Written by the attach and detach callbacks and read in updateScreen. Being volatile makes
    // the latest value visible to whichever thread runs execute.
    @Volatile
    private var sessionAttached = false
    private var lastScreenName: String? = null
    // Set once an event carries an explicit screenName. From then on, names derived from
    // ScreenAppear events are ignored, and nothing here ever clears it.
    private var screenNameLocked = false
    private var eventListener: ((String, JsonValue) -> Unit)? = null

    // The suffix match ignores case. For example, event "CartScreenAppear" with no screen name and
    // no lock has its last six characters ("Appear") dropped, which yields "CartScreen".
    private fun updateScreen(eventName: String, screenName: String?) {
        val previousScreen = lastScreenName
        if (screenName != null) {
            lastScreenName = screenName
            screenNameLocked = true
        } else if (!screenNameLocked && eventName.endsWith("ScreenAppear", true)) {
            // Without an explicit screen name, a "ScreenAppear" event gives the screen name
            lastScreenName = eventName.dropLast(6)
        }
        // Only a real change is published. The page state is copied with the new name and then
        // committed. The tracker is told only when a session is attached and both the controller
        // and the name are non-null.
        if (previousScreen != lastScreenName) {
            uiDelegate.setPendingState(uiDelegate.getPageState().copy(metricScreenName = lastScreenName))
            uiDelegate.commitPendingState()
            if (sessionAttached) {
                val ui = uiDelegate.controller
                val screen = lastScreenName
                if (ui != null && screen != null) {
                    metrics.setScreenWithController(screen, ui)
                }
            }
        }
    }

    @Throws(JsInvalidParamsException::class, IOException::class)
    override fun execute(params: AnalyticsParams?) {
        // A missing event name rejects the call. A missing details value falls back to an empty
        // JSON object text, so the tracker and the listener always get a string.
        val event = params?.event?.value ?: throw JsInvalidParamsException(errorData = null)
        val details = params.details.value ?: "{}"
        val screen = params.screenName.value
        updateScreen(event, screen)
        metrics.sendWebappEvent(event, details)
        eventListener?.invoke(event, JsonText(details))
    }

    fun setEventListener(listener: ((String, JsonValue) -> Unit)?) {
        eventListener = listener
    }

    override fun onBridgeReady(session: WebBridge) {
        bridgeDelegate.onBridgeReady(session)
    }

    override fun onPageLoadComplete(session: WebBridge) {
        bridgeDelegate.onPageLoadComplete(session)
    }

    override fun onPageLoadError(session: WebBridge, e: Throwable) {
        bridgeDelegate.onPageLoadError(session, e)
    }

    override fun onPageLoadStarted(session: WebBridge, pageUrl: String) {
        bridgeDelegate.onPageLoadStarted(session, pageUrl)
    }

    override fun onSessionAttach(session: WebBridge) {
        sessionAttached = true
    }

    override fun onSessionDestroy(session: WebBridge) {
        bridgeDelegate.onSessionDestroy(session)
    }

    override fun onSessionDetach(session: WebBridge) {
        sessionAttached = false
    }

    class AnalyticsParams
    internal constructor(): BaseHandler.HandlerParams {
        val event = StringProperty("event")
        val details = FieldCapture("details")
        val screenName = StringProperty("screenName")
        override val properties: List<JsProperty> = listOf(event, details, screenName)
    }
}
