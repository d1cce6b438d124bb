package com.yandex.payment.sdk

import android.util.Log
import com.yandex.xplat.common.Logger

/**
 * Writes the cross-platform layer's log to the system log.
 */
internal object XplatLogger : Logger {
    private const val TAG = "PaymentSdk"

    override fun error(message: String) {
        Log.e(TAG, message)
    }

    override fun info(message: String) {
        Log.i(TAG, message)
    }
}
