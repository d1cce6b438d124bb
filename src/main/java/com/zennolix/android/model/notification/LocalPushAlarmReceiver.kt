/*
 * Handles an alarm broadcast by asking the app component's imageCache to fire whatever is due,
 * without reading the intent.
 */
package com.zennolix.android.model.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.image.getAppComponent

class LocalPushAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        context.getAppComponent().imageCache.fireDue()
    }
}
