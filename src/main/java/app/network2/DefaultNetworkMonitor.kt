/*
 * Follows the system default network and publishes a NetworkState each time a network becomes
 * available or is lost. The last available network is kept in currentNetwork, so a loss is
 * published only for that network and losses of other networks are ignored. Each availability also
 * reads the active network info and reports to the error reporter when it is not connected or
 * connecting. States pass through distinctUntilChanged, and new subscribers get the latest one
 * first.
 */
package app.network2

import io.reactivex.subjects.BehaviorSubject
import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

@TargetApi(Build.VERSION_CODES.N)
class DefaultNetworkMonitor(
    private val appContext: Context,
    errorReporterDelegate: ConnectivityErrorReporter
) : ConnectivityManager.NetworkCallback(), NetworkMonitor {

    private val errorReporter = errorReporterDelegate

    private val networkStateSubject: BehaviorSubject<NetworkState> = BehaviorSubject.create()
    private val networkStates = networkStateSubject.distinctUntilChanged()
    /**
     * Null before the first onAvailable and again after the tracked network is lost.
     */
    private var currentNetwork: NetworkId? = null

    override fun onAvailable(network: android.net.Network) {
        // Checked before currentNetwork changes, on every availability callback.
        reportIfDisconnected()
        val networkId = NetworkId(network)
        currentNetwork = networkId
        networkStateSubject.onNext(NetworkState(networkId, true))
    }

    override fun onLost(network: android.net.Network) {
        val networkId = NetworkId(network)
        // NetworkId values are compared with equals, so a stale loss for an older network leaves
        // the current state untouched.
        if (currentNetwork == networkId) {
            currentNetwork = null
            networkStateSubject.onNext(NetworkState(NetworkId(network), false))
        }
    }

    override fun observeNetworkStates() = networkStates

    override fun unregisterCallback(connectivityManager: ConnectivityManager) {
        connectivityManager.unregisterNetworkCallback(this)
    }

    override fun registerCallback(connectivityManager: ConnectivityManager) {
        connectivityManager.registerDefaultNetworkCallback(this)
    }

    // Reports a network that became available while the active network info is not connected
    private fun reportIfDisconnected() {
        val networkInfo = (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.activeNetworkInfo
        // A missing manager or no active network yields null, which counts as not connected and is
        // reported as null.
        if (networkInfo?.isConnectedOrConnecting != true) {
            errorReporter.reportAvailableNotConnected(networkInfo)
        }
    }
}
