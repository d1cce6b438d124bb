/*
 * Bridges the WebAm page's JavaScript to native commands. The page calls send on the object
 * registered as nativeAMAndroid, and the message is moved to the main thread. There it is parsed
 * into a requestId, a message name and data, and the CommandFactory turns it into a command that
 * runs asynchronously. Each command is kept in pendingRequests under its requestId. Its
 * JsResponseHandler posts answers back to the main thread, where they are wrapped as JSON and
 * passed to window.nativeAMResponse.receive in the page. A new page load clears pendingRequests,
 * so later values and results for earlier commands are dropped. Each message received and sent is
 * reported through sendMetricaEvent.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.yandex.passport.internal.analytics.WebAmEvent
import com.yandex.passport.internal.util.postToMainThread
import app.log.LogLevel2
import app.log.Logger2
import app.log.Logs
import org.json.JSONException
import org.json.JSONObject

/**
 * Handle requests from WebAm Javascript client.
 */
@SuppressLint("AddJavascriptInterface")
@UiThread
class WebAmJsApi(
    private val webViewController: WebAmWebViewController,
    private val commandFactory: CommandFactory,
    private val sendMetricaEvent: (WebAmEvent) -> Unit
) {

    /**
     * A JSONException thrown here is caught in processRequest and answered with BadTypesError.
     */
    interface CommandFactory {
        @Throws(JSONException::class)
        fun createCommand(
            method: WebAmJsCommand.JsMethod,
            args: JSONObject,
            handler: WebAmJsCommand.ResultHandler
        ): WebAmJsCommand
    }

    companion object {
    }

    private val pendingRequests = PendingRequests()

    init {
        // The page reaches send through this name. Page starts clear the pending commands, because
        // their answers belong to a page that is gone.
        webViewController.addJavascriptInterface(WebAmJsInterface(), "nativeAMAndroid")
        webViewController.setOnPageStartedCallback {
            pendingRequests.clear()
        }
    }

    private fun sendResponse(methodName: String, requestId: String?, response: JSONObject) {
        // Send "message sent to web-am event to metrica.
        sendMetricaEvent(WebAmEvent.WebAmMessageSentEvent(methodName))
        // Both the response and the request id are quoted as JavaScript string literals. For
        // example, the response {"value":1} becomes the string "{\"value\":1}", so the page
        // receives text rather than an object.
        val quotedResponse = JSONObject.quote(response.toString())
        val quotedRequestId = JSONObject.quote(requestId.toString())
        val script = "window.nativeAMResponse.receive($quotedRequestId, $quotedResponse)"
        webViewController.evaluateJavascript(script)
    }

    /**
     * Unlike sendValue and sendResult, an error is sent even when the request is no longer
     * pending. A null requestId skips the removal but still sends.
     */
    private fun sendError(methodName: String, requestId: String?, error: WebAmJsCommand.ErrorCode2) {
        requestId?.run { pendingRequests.remove(this) }
        val response = JSONObject()
        response.put("error", error.code)
        sendResponse(methodName, requestId, response)
    }

    private fun sendValue(methodName: String, requestId: String?, value: Any?) {
        // Only the first answer for a request is delivered. Removal returns null once the request
        // was answered or cleared, and in that case the value is dropped.
        pendingRequests.remove(requestId) ?: return
        val response = JSONObject()
        response.put("value", value)
        sendResponse(methodName, requestId, response)
    }

    private fun sendResult(methodName: String, requestId: String?, args: JSONObject) {
        pendingRequests.remove(requestId) ?: return
        sendResponse(methodName, requestId, args)
    }

    private fun processRequest(message: String) {
        if (webViewController.isDestroyed) {
            return
        }
        // Declared outside try so the error paths can answer with the id if it was parsed before
        // the failure; a failure before that point leaves it null.
        var requestId: String? = null
        try {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "processRequest: $message")
            }

            @SuppressLint("PII_DANGEROUS") val request = JSONObject(message)
            requestId = request.getString("requestId")
            val methodName = request.getString("message")
            // Send "message received from web-am event to metrica.
            sendMetricaEvent(WebAmEvent.WebAmMessageReceivedEvent(methodName))
            // A missing or non-object data field becomes an empty object rather than an error.
            val data = request.optJSONObject("data") ?: JSONObject()
            val method = WebAmJsCommand.JsMethod.findByName(methodName)
            val command = method?.run {
                commandFactory.createCommand(method, data, JsResponseHandler(methodName, requestId))
            }
            // An unknown method name gives a null method and so no command. The request is then
            // never added to pendingRequests.
            if (command == null) {
                sendError(methodName, requestId, WebAmJsCommand.ErrorCode2.InvalidMessageError)
                if (Logs.isLoggingEnabled) {
                    Logs.log("processRequest: invalid method: '$methodName', ignored")
                }
                return
            }
            // Added before executeAsync, so the answer, which the handler posts to the main
            // thread, finds the entry to remove.
            pendingRequests.add(requestId, command)

            command.executeAsync()
        } catch (e: JSONException) {
            if (Logs.isLoggingEnabled) {
                Logs.log("processRequest: invalid format: '$message', ignored", e)
            }
            sendError("N/A", requestId, WebAmJsCommand.ErrorCode2.BadTypesError)
        } catch (e: Exception) {
            if (Logs.isLoggingEnabled) {
                Logs.log("processRequest: unknown error for request: '$message', ignored", e)
            }
            sendError("N/A", requestId, WebAmJsCommand.ErrorCode2.UnknownError)
        }
    }

    @Keep
    @WorkerThread
    private inner class WebAmJsInterface {
        @JavascriptInterface
        fun send(message: String?) {
            // JavaScript interface calls arrive on a background thread. The work is posted to the
            // main thread, which is where processRequest and pendingRequests are used.
            postToMainThread {
                if (message != null) {
                    processRequest(message)
                } else {
                    if (Logs.isLoggingEnabled) {
                        Logs.log("JavascriptInterface: null received")
                    }
                }
            }
        }
    }

    private inner class JsResponseHandler(private val methodName: String, private val requestId: String) : WebAmJsCommand.ResultHandler {

        /**
         * A failure is delivered as a value response, not an error, so the page receives the
         * message under "value".
         */
        override fun onFailure(message: String) {
            postToMainThread {
                sendValue(methodName, requestId, message)
            }
        }

        override fun sendEvent(pair: Pair<String, Any>, vararg pairs: Pair<String, Any?>) {

            postToMainThread {
                // The pairs are collected into a map, so a later pair with the same key overrides
                // an earlier one. For example, (status, ok) followed by (status, done) sends
                // {status: done}.
                val event = JSONObject(mutableListOf<Pair<String, Any?>>(pair).apply { addAll(pairs) }.toMap())
                sendResult(methodName, requestId, event)
            }
        }

        override fun onError(error: WebAmJsCommand.ErrorCode2) {
            postToMainThread {
                sendError(methodName, requestId, error)
            }
        }

        override fun onResult(args: JSONObject?) {
            postToMainThread {
                // sent as a copy of the given arguments, or as an empty object when there are none
                val result = if (args == null) JSONObject() else JSONObject(args.toString())
                sendResult(methodName, requestId, result)
            }
        }

    }
}
