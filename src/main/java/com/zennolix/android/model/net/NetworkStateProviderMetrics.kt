/*
 * Reports network status changes to analytics as TechNetworkStatusChanged events with a readable
 * description. Callbacks may arrive on any thread and are moved to the main thread. There, the URL
 * and error of the last connectivity check are recorded and then used up by the next online
 * change. The first status only becomes the baseline. Events go out only while the activity is
 * resumed, and on resume a held-back status whose online flag differs from the last sent one is
 * sent.
 */
package com.zennolix.android.model.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.analytics.AnalyticsTracker
import com.zennolix.android.model.MainThreadRunner
import okhttp3.HttpUrl
import app.di.ModuleLifecycle

class NetworkStateProviderMetrics(
    moduleLifecycle: ModuleLifecycle
) : LifecycleObserver {

    private var metrics: AnalyticsTracker? = null
    /**
     * latestStatus is the newest computed status; sentStatus is the last one reported or taken as
     * the baseline.
     */
    private var latestStatus: Pair<Boolean, String>? = null
    private var sentStatus: Pair<Boolean, String>? = null
    private var lastConnectivityCheckUrl: HttpUrl? = null
    private var lastConnectivityCheckErrorMessage: String? = null
    private var isInteractive = false

    init {
        moduleLifecycle.onComponentReady {
            metrics = it.metrics
        }
    }

    private fun updateStatusOnMainThread(isOnline: Boolean) {
        val url = lastConnectivityCheckUrl
        val errorMessage = lastConnectivityCheckErrorMessage
        // They are used up here, so a later change with no new check reads as plain network
        // available or lost.
        lastConnectivityCheckUrl = null
        lastConnectivityCheckErrorMessage = null
        // Example: url set, offline, message "timeout" gives "Connectivity check with url <url>
        // failed: timeout".
        val description = when {
            url == null && isOnline -> "Network available"
            url == null -> "Network lost"
            isOnline -> "Received successful response from $url"
            else -> errorMessage?.let { "Connectivity check with url $url failed: $it" }
                ?: "Connectivity check with url $url failed"
        }
        val isFirst = latestStatus == null
        val newStatus = isOnline to description
        latestStatus = newStatus
        if (!isFirst) {
            sendStatus(newStatus)
        } else {
            sentStatus = newStatus
        }
    }

    private fun sendStatus(status: Pair<Boolean, String>) {
        // While paused or before metrics is ready, nothing is sent and sentStatus stays unchanged,
        // so resume can catch up.
        val sender = metrics?.takeIf { isInteractive } ?: return
        sentStatus = status
        val event = sender.EventBuilder("TechNetworkStatusChanged")
        event.putDescription(status.second)
        event.send()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        isInteractive = true
        val sentStatus = sentStatus ?: return
        when (latestStatus?.first) {
            // Only the online flag is compared, so a new description with the same flag is not
            // resent.
            null, sentStatus.first -> Unit
            else -> sendStatus(latestStatus!!)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        isInteractive = false
    }

    fun onConnectivityCheckFailed(message: String) {
        MainThreadRunner.runOnMainThread {
            lastConnectivityCheckErrorMessage = message
        }
    }

    fun onConnectivityCheckPassed() {
        MainThreadRunner.runOnMainThread {
            lastConnectivityCheckErrorMessage = null
        }
    }

    fun onConnectivityCheckStart(url: HttpUrl) {
        MainThreadRunner.runOnMainThread {
            lastConnectivityCheckUrl = url
        }
    }

    fun onNetworkStateChanged() {
        MainThreadRunner.runOnMainThread {
            // A network change drops any half-finished check state.
            lastConnectivityCheckUrl = null
            lastConnectivityCheckErrorMessage = null
        }
    }

    fun onOnlineStatusChanged(isOnline: Boolean) {
        MainThreadRunner.runOnMainThread {
            updateStatusOnMainThread(isOnline)
        }
    }
}
