/*
 * Forwards web app console messages to the debug log when crash logging is enabled. A message is
 * also sent to the error reporter under a single group when its level reaches the configured
 * threshold.
 */
package com.zennolix.android.model.webapp

import app.analytics.ErrorReporting
import android.util.Log
import com.zennolix.platform.WebAppConsoleMessageLevel
import app.util.CrashLogger
import app.webview.WebBridge
import app.webview.ConsoleMessage2

class WebAppConsoleLogger(
    private val logTag: String,
    private val errorReporter: ErrorReporting,
    private val messageLevelForReporter: WebAppConsoleMessageLevel
) : WebBridge.ConsoleMessageListener {

    override fun onConsoleMessage(message: ConsoleMessage2) {
        if (CrashLogger.isLoggingEnabled()) {
            val text = "$logTag console $message"
            Log.d("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + text)
        }
        // An Off threshold turns off reporting before any level comparison is made.
        if (messageLevelForReporter == WebAppConsoleMessageLevel.Off) return
        if (message.messageLevel >= messageLevelForReporter) {
            errorReporter.reportError("webapp.session.console", message.toString())
        }
    }
}
