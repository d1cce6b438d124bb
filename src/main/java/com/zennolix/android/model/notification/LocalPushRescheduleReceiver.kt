/*
 * Acts only on the boot-completed broadcast, asking the app component's imageCache to restore its
 * alarms, and ignores every other action.
 */
package com.zennolix.android.model.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.image.getAppComponent

class LocalPushRescheduleReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            context.getAppComponent().imageCache.restoreAlarms()
        }
    }
}
