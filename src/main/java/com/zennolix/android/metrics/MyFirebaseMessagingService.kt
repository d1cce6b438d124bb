/*
 * Firebase messaging service that extends the metrics push service and tells app components about
 * push activity.
 */
package com.zennolix.android.metrics

import android.util.Log
import app.image.getAppComponent
import app.util.CrashLogger
import com.google.firebase.messaging.RemoteMessage
import com.yandex.metrica.push.firebase.MetricaMessagingService

class MyFirebaseMessagingService : MetricaMessagingService() {

    override fun onCreate() {
        // The launch delegate learns of the push before the base service finishes creating.
        getAppComponent().launchDelegate.onPushEvent()
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        CrashLogger.d { "onMessageReceived ${describeMessage(message)}" }
        // After the base class handles the message, the promocode manager receives it with the
        // application context.
        getAppComponent().coreModule.promocodeManager.handleRemoteMessage(applicationContext, message)
    }

    private fun describeMessage(message: RemoteMessage?) : String {
        // Lists the notification body and title with the routing fields and data; notification
        // parts print as null when absent.
        return message?.let { "body = ${message.notification?.body}, title = ${message.notification?.title}, to = ${message.to}, from = ${message.from}, data = ${message.data}" }
                ?: "empty"
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        CrashLogger.d { "onNewToken: $token" }
        getAppComponent().featureFlags.onPushTokenChanged()
    }
}
