package com.yandex.xplat.common

/**
 * Cancellation token handed to RetryPolicy; cancel() marks it, and a retry loop stops once it is
 * cancelled.
 */
open class CountdownEventEmitter {
    @Volatile
    var isCancelled: Boolean = false
        private set

    fun cancel() {
        isCancelled = true
    }
}
