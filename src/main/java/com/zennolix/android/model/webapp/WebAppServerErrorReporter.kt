package com.zennolix.android.model.webapp

import analytics.ErrorReporter
import app.jsbridge.ServerBridgeFactory
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.UnknownHostException

class WebAppServerErrorReporter(private val errorReporter: ErrorReporter) : ServerBridgeFactory.ServerErrorReporter {

    /**
     * WebSocket failures are always reported, whatever the exception type.
     */
    override fun reportFailure(error: Throwable) {
        errorReporter.reportError(
            event = "webapp.server.ws.error",
            description = "WebSocket connection failed",
            error = error
        )
    }

    override fun reportError(proxyRequestUri: String, error: Throwable) {
        // Unknown-host, no-route and refused-connection failures are dropped here, so only other
        // proxy errors reach the reporter.
        if (error is UnknownHostException || error is NoRouteToHostException || error is ConnectException) return
        errorReporter.reportError(
            event = "webapp.server.proxy.error",
            description = "Proxy connection to $proxyRequestUri failed",
            error = error
        )
    }
}
