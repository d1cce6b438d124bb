/*
 * Queues a block to run later on the main thread.
 */
package com.yandex.payment.sdk.utils

import android.os.Handler
import android.os.Looper

internal fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post { block() }
}
