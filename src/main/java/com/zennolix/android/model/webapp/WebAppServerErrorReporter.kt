/*
 * Sends web app server bridge failures to the error reporter. WebSocket connection failures and
 * proxy request errors are kept under separate error groups.
 */
package com.zennolix.android.model.webapp

import app.analytics.ErrorReporting
import app.jsbridge.ServerBridgeFactory
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.UnknownHostException

class WebAppServerErrorReporter(private val errorReporter: ErrorReporting) : ServerBridgeFactory.ServerErrorReporter {

    override fun reportFailure(error: Throwable) {
        errorReporter.reportError(
            errorGroup = "webapp.server.ws.error",
            message = "WebSocket connection failed",
            throwable = error
        )
    }

    override fun reportError(proxyRequestUri: String, error: Throwable) {
        // Unresolved host, no route and connect failures return without reporting. Any other
        // throwable is reported with the proxied URI in the message.
        if (error is UnknownHostException || error is NoRouteToHostException || error is ConnectException) return
        errorReporter.reportError(
            errorGroup = "webapp.server.proxy.error",
            message = "Proxy connection to $proxyRequestUri failed",
            throwable = error
        )
    }
}
