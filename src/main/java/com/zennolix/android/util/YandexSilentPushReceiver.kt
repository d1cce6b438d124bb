/*
 * Receives silent push broadcasts. It writes a debug log line with the intent's data when crash
 * logging is enabled, then hands the intent to the promocode manager taken from the app component.
 */
package com.zennolix.android.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.util.CrashLogger
import app.image.getAppComponent

class YandexSilentPushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (CrashLogger.isLoggingEnabled()) {
            val message = "onMessageReceived silent, ${intent.data}"
            Log.d("Shopnest", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        context.getAppComponent().coreModule.promocodeManager.handleSilentPush(intent)
    }
}
