/*
 * Watches every network matching a default NetworkRequest and publishes a NetworkState for each
 * available or lost callback. Each callback also reads the active network info. So a lost network
 * is still published as online while the active network is connected or connecting. An
 * availability while the active network is not connected is reported to the error reporter but
 * still published as online. Repeats are filtered, and subscribers get the latest state first.
 */
package app.network2

import io.reactivex.subjects.BehaviorSubject
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

class LegacyNetworkMonitor(
    private val appContext: Context,
    errorReporterDelegate: ConnectivityErrorReporter
) : ConnectivityManager.NetworkCallback(), NetworkMonitor {

    private val errorReporter = errorReporterDelegate

    private val networkStateSubject: BehaviorSubject<NetworkState> = BehaviorSubject.create()
    private val networkStates = networkStateSubject.distinctUntilChanged()

    override fun observeNetworkStates() = networkStates

    override fun unregisterCallback(connectivityManager: ConnectivityManager) {
        connectivityManager.unregisterNetworkCallback(this)
    }

    override fun registerCallback(connectivityManager: ConnectivityManager) {
        // A request built with no changes uses the builder's default capabilities, so callbacks
        // cover any matching network, not only the default one.
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), this)
    }

    override fun onAvailable(network: Network) {
        emitNetworkState(network, true)
    }

    override fun onLost(network: Network) {
        emitNetworkState(network, false)
    }

    // The network counts as online when it became available or the active network is connected
    private fun emitNetworkState(network: Network, online: Boolean) {
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connectivityManager?.activeNetworkInfo
        val connected = networkInfo?.isConnectedOrConnecting ?: false
        if (online && !connected) {
            errorReporter.reportAvailableNotConnected(networkInfo)
        }
        val networkId = NetworkId(network)
        // Worked cases: available always gives true; lost with an active connected network gives
        // true; lost with no active info gives false.
        networkStateSubject.onNext(NetworkState(networkId, online || connected))
    }
}
