/*
 * Queues a callback to run later on the main thread through one shared main-Looper Handler.
 */
package com.yandex.passport.internal.util

import android.os.Handler
import android.os.Looper
import androidx.annotation.WorkerThread

private val mainHandler = Handler(Looper.getMainLooper())

@WorkerThread
fun postToMainThread(callback: () -> Unit) {
    mainHandler.post { callback() }
}
