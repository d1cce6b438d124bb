/*
 * Specializes a bridge channel to carry four frame kinds: requests, results, errors and an empty
 * placeholder. Each override turns one channel event into its frame, and WebAppBridge later
 * switches on the frame type to decide what script to run in the page.
 */
package com.zennolix.android.model.webapp

import app.webview.BridgeChannel
import app.webview.JsonValue

internal class JsFrameQueue : BridgeChannel<JsFrameQueue.JsFrame>() {
    interface JsFrame {
        val id: String
    }

    class RequestFrame(
        override val id: String,
        val method: String,
        val params: JsonValue?
    ) : JsFrame

    class ResponseFrame(
        override val id: String,
        val result: JsonValue?
    ) : JsFrame

    class ErrorFrame(
        override val id: String,
        val error: Throwable
    ) : JsFrame

    /**
     * One shared instance serves every timeout, whatever the id; reading its id throws, so
     * consumers must match on the object itself.
     */
    object EmptyFrame : JsFrame {
        override val id: String
            get() = throw Exception("no response")
    }

    override fun timeoutFrame(id: String): EmptyFrame {
        return EmptyFrame
    }

    override fun errorFrame(id: String, error: Throwable): JsFrame {
        return ErrorFrame(id, error)
    }

    override fun notificationFrame(id: String, method: String, params: JsonValue?): JsFrame {
        return RequestFrame(id, method, params)
    }

    override fun resultFrame(id: String, result: JsonValue?): JsFrame {
        return ResponseFrame(id, result)
    }
}
