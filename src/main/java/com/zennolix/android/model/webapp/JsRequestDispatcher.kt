/*
 * Turns a page call into a queued request: it finds the handler for the method, picks an id,
 * starts a timing entry and hands it all to the frame queue. The returned string is the id given
 * back to the page, empty for silent messages and for unknown methods.
 */
package com.zennolix.android.model.webapp

import android.util.Log
import app.util.CrashLogger
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong
import app.webview.JsBridge
import app.webview.JsHandler
import app.webview.JsonText

internal class JsRequestDispatcher(
    private val logTag: String,
    private val jsQueue: JsFrameQueue,
    private val onJsReady: () -> Unit,
    private val getHandler: (String) -> JsHandler?,
    private val perfMeasureDelegate: JsBridge.KeyValueStore?
) {

    /**
     * Atomic, so concurrent page calls get distinct ids; the first one is "app-1".
     */
    private val requestCounter = AtomicLong()

    private inline fun logD(message: () -> String) {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + logTag + " " + message())
        }
    }

    @Throws(IOException::class)
    fun dispatch(method: String, params: String?): String {
        // The ready signal fires before the handler lookup, so it takes effect even when no
        // handler is registered for "ready".
        if (method == "ready") {
            onJsReady()
        }

        val handler = getHandler(method) ?: run {
            logD {
                // Logged params are cut to 2048 characters.
                val rawParams = if (params == null || params.isBlank()) "" else ", " + params.take(2048)
                "no handler registered for message: $method$rawParams"
            }
            return ""
        }

        // silent methods are sent as messages without an id
        val rawId = if ((handler as? WebAppBridge.MethodFilter)?.isSilent(method) == true) {
            ""
        } else {
            nextRequestId().also {
                perfMeasureDelegate?.start(it, method)
            }
        }

        logD {
            val rawParams = if (params == null || params.isBlank()) "" else ", " + params.take(2048)
            if (rawId.isEmpty()) "<- message($method$rawParams)" else "<- request($method$rawParams): $rawId"
        }

        // An empty params string is passed as null rather than as JSON text.
        jsQueue.handleRequest(rawId, method, params?.takeIf(String::isNotEmpty)?.let { JsonText(it) }, handler)

        return rawId
    }

    private fun nextRequestId(): String {
        return "app-" + requestCounter.incrementAndGet()
    }
}
