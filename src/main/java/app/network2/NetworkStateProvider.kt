/*
 * Exposes current online status, its changes, a one-shot status query and network state changes.
 */
package app.network2

import io.reactivex.Observable
import io.reactivex.Single

interface NetworkStateProvider {
    val isOnline: Boolean
    val onlineStatusChanges: Observable<Boolean>

    fun getNetworkState(): Observable<NetworkState>
    fun onlineStatusOnce(): Single<Boolean>
}
