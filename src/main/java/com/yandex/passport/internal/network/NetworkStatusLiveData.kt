/*
 * Publishes device connectivity as a LiveData<Boolean>. While it has active observers, it
 * registers a ConnectivityManager callback for a default NetworkRequest and posts the current
 * connected state whenever a network appears or is lost. When the last observer goes inactive, it
 * unregisters the callback. Instances come only from create, because the class is sealed and its
 * only subclass is private.
 */
package com.yandex.passport.internal.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData

/**
 * A lifecycle-aware, network status provider
 */
sealed class NetworkStatusLiveData(val context: Context) : MutableLiveData<Boolean>() {

    protected val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Re-read on every event rather than inferred from which callback fired, so losing one network
     * while another stays connected still posts true.
     */
    protected val isConnected: Boolean
        @Suppress("DEPRECATION")
        get() = connectivityManager.activeNetworkInfo?.isConnected ?: false

    private class NetworkCallbackLiveData(context: Context) : NetworkStatusLiveData(context) {
        private val networkRequest = NetworkRequest.Builder().build()

        @Suppress("OverridingDeprecatedMember")
        private val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                postValue(isConnected)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                postValue(isConnected)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                postValue(isConnected)
            }
        }

        override fun onActive() {
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            // Posts the current state right away, so a new observer does not have to wait for the
            // first network event.
            postValue(isConnected)
        }

        override fun onInactive() {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): NetworkStatusLiveData {
            return NetworkCallbackLiveData(context)
        }
    }
}
