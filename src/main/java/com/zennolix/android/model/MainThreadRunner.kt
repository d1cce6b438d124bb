/*
 * Runs blocks on the Android main thread, inline when already there and otherwise posted to its
 * looper.
 */
package com.zennolix.android.model

import android.os.Handler
import android.os.Looper

object MainThreadRunner {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(block: () -> Unit) {
        if (isMainThread()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    fun isMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()
}
