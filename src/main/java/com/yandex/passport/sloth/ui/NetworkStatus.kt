/*
 * Publishes whether the device is online as a shared flow that replays the latest state and is
 * tied to an activity's coroutine scope. A collector started at construction watches the flow's
 * subscriber count. When subscribers appear, it registers a connectivity callback and pushes the
 * current state. When the count drops to zero, it unregisters the callback. Each callback event
 * launches a coroutine that re-reads the active network and emits the result.
 */
package com.yandex.passport.sloth.ui

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import app.log.LogLevel2
import app.log.Logger2
import com.yandex.passport.common.coroutine.CoroutineScopes
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

//TODO: May be move into :common?
internal class NetworkStatus(private val activity: Activity, private val coroutineScopes: CoroutineScopes) {

    /**
     * A replay of one lets a collector that subscribes late receive the last known state
     * immediately.
     */
    private val events = MutableSharedFlow<ConnectionState>(replay = 1)
    private val networkCallback = ConnectivityCallback()
    private val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val networkRequest = NetworkRequest.Builder().build()

    val state: SharedFlow<ConnectionState> = events.asSharedFlow()

    @Suppress("DEPRECATION")
    private fun computeStatus(): ConnectionState {
        // No active network counts as disconnected.
        val isConnected = connectivityManager.activeNetworkInfo?.isConnected ?: false
        return isConnected.toConnectionState()
    }

    private fun Boolean.toConnectionState() = if (this) ConnectionState.Connected else ConnectionState.Disconnected

    private fun emit() {
        // Callback methods cannot suspend, so the suspending emit runs in a coroutine launched in
        // the activity's scope.
        coroutineScopes.forActivity(activity).launch {
            events.emit(computeStatus())
        }
    }

    init {
        // The network callback stays registered only while the state has subscribers.
        var subscribed = false
        coroutineScopes.forActivity(activity).launch {
            events.subscriptionCount
                .collect { subscribers ->
                    if (subscribers > 0) {
                        // The count goes up again for each additional collector, and this flag
                        // stops the callback from being registered twice.
                        if (subscribed) return@collect
                        if (Logger2.isEnabled()) {
                            Logger2.log(LogLevel2.DEBUG, null, " networkStatus.onSubscription")
                        }
                        subscribed = true
                        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
                        events.tryEmit(computeStatus())
                    } else {
                        if (Logger2.isEnabled()) {
                            Logger2.log(LogLevel2.DEBUG, null, "networkStatus.onCompletion $subscribed")
                        }
                        // The subscription count starts at zero, so this branch runs once before
                        // any subscriber, and the flag prevents unregistering a callback that was
                        // never registered.
                        if (subscribed) {
                            subscribed = false
                            connectivityManager.unregisterNetworkCallback(networkCallback)
                        }
                    }
                }
        }
    }

    /**
     * Each event ignores the network it is given and recomputes the state from the active network.
     */
    private inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            emit()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            emit()
        }

        override fun onUnavailable() {
            super.onUnavailable()
            emit()
        }
    }

    sealed interface ConnectionState {
        object Connected : ConnectionState
        object Disconnected : ConnectionState
    }
}
