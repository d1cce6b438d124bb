package com.yandex.passport.internal.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.entities.Uid

/**
 * Gets the delete intent of a web-scenario notification (NotificationHelper.createDismissIntent)
 * and reports the dismiss with the extras it carries.
 */
class NotificationDismissedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PassportDi.getPassportProcessGlobalComponent().pushReporter.reportFailure(
            Uid.requireFromBundle(checkNotNull(intent.getBundleExtra("uid"))),
            intent.getStringExtra("device_id") ?: "",
            intent.getStringExtra("app_id") ?: "",
            intent.getStringExtra("notification_message"),
        )
    }
}
