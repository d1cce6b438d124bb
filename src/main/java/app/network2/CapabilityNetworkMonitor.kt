/*
 * Follows the system default network through a NetworkCallback and republishes each callback as a
 * NetworkState on a BehaviorSubject. Availability marks a network online, loss marks it offline,
 * and a capability change sets online by whether the internet capability is present. New
 * subscribers get the latest state first, then only changes. States arrive only between
 * registerCallback and unregisterCallback on the same ConnectivityManager.
 */
package app.network2

import io.reactivex.subjects.BehaviorSubject
import android.annotation.TargetApi
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

@TargetApi(Build.VERSION_CODES.O)
class CapabilityNetworkMonitor : ConnectivityManager.NetworkCallback(), NetworkMonitor {

    private val networkStateSubject: BehaviorSubject<NetworkState> = BehaviorSubject.create()

    override fun onAvailable(network: Network) {
        networkStateSubject.onNext(NetworkState(NetworkId(network), true))
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        networkStateSubject.onNext(NetworkState(NetworkId(network), hasInternet))
    }

    override fun onLost(network: Network) {
        networkStateSubject.onNext(NetworkState(NetworkId(network), false))
    }

    /**
     * Compares consecutive states with equals, so whether repeated reports for one network are
     * dropped depends on how NetworkState and NetworkId define equality.
     */
    private val networkStates = networkStateSubject.distinctUntilChanged()

    override fun observeNetworkStates() = networkStates

    override fun unregisterCallback(connectivityManager: ConnectivityManager) {
        connectivityManager.unregisterNetworkCallback(this)
    }

    override fun registerCallback(connectivityManager: ConnectivityManager) {
        connectivityManager.registerDefaultNetworkCallback(this)
    }
}
