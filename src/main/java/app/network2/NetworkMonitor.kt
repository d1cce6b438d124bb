/*
 * Contract for platform monitors: register and unregister with ConnectivityManager, and stream
 * network states.
 */
package app.network2

import io.reactivex.Observable
import android.net.ConnectivityManager

interface NetworkMonitor {
    fun observeNetworkStates(): Observable<NetworkState>
    fun unregisterCallback(connectivityManager: ConnectivityManager)
    fun registerCallback(connectivityManager: ConnectivityManager)
}
