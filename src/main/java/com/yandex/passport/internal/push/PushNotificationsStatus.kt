/*
 * Reports whether this app's notifications can actually appear by checking the app-wide switch
 * and, on Android O and later, every notification channel.
 */
package com.yandex.passport.internal.push

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

class PushNotificationsStatus(context: Context) {
    private val notificationManager =
        NotificationManagerCompat.from(context)

    fun areNotificationsAvailable(): Boolean {
        if (!notificationManager.areNotificationsEnabled()) return false

        // A channel could have IMPORTANCE_NONE, disallowing any notification to be displayed
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || notificationManager.notificationChannels.none {
            it.importance == NotificationManager.IMPORTANCE_NONE
        }
    }
}
