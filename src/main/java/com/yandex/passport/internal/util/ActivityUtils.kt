/*
 * Starts an activity in a fresh task and does nothing for a null intent. When no activity can
 * handle the intent, it logs the error and shows a generic error toast instead of letting the
 * exception escape.
 */
package com.yandex.passport.internal.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import com.yandex.passport.R
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

fun Activity.startActivitySafely(intent: Intent?) {
    if (intent == null) return
    // Mutates the caller's Intent; together these flags clear any existing task and start the
    // target as its root.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        if (Logger.isEnabled()) Logger.log(LogLevel.ERROR, null, "Failed to start activity", e)
        Toast.makeText(this, R.string.passport_error_unknown, Toast.LENGTH_LONG).show()
    }
}
