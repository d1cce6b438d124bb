/*
 * Push broadcast receiver that reports notification actions to the launch delegate, then always
 * passes every intent to the base receiver.
 */
package com.zennolix.android.metrics

import android.content.Context
import android.content.Intent
import app.image.getAppComponent
import com.yandex.metrica.push.core.notification.MetricaPushBroadcastReceiver

class MyPushBroadcastReceiver : MetricaPushBroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.yandex.metrica.push.action.NOTIFICATION_ACTION") {
            context.getAppComponent().launchDelegate.onPushEvent()
        }
        super.onReceive(context, intent)
    }
}
