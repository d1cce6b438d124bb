/*
 * Sends an error event for a network that is available but not connected, with its type and
 * subtype names as debug text.
 */
package app.network2

import android.net.NetworkInfo
import app.analytics.ErrorReporter

class ConnectivityErrorReporter(
    private val errorReporter: ErrorReporter
) {

    fun reportAvailableNotConnected(networkInfo: NetworkInfo?) {
        val debugInfo = "network: ${networkInfo?.typeName} / ${networkInfo?.subtypeName}"
        errorReporter.reportError("net.preOreo.availableNotConnected", debugInfo)
    }
}
