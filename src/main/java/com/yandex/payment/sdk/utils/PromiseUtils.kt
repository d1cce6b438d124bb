/*
 * Blocks the calling thread until the promise settles, wrapping its value or error as a
 * PaymentResult.
 */
package com.yandex.payment.sdk.utils

import com.yandex.payment.sdk.api.PaymentResult as Result
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.xplat.common.Promise
import java.util.concurrent.atomic.AtomicReference

internal fun <T> Promise<T>.blockingResult(timeout: Long = 0): Result<T> {
    val container = AtomicReference<Result<T>>()
    val lock = Object()
    this.map { result ->
        synchronized(lock) {
            container.set(Result.Success(result))
            lock.notify()
        }
    }.onFailure { error ->
        synchronized(lock) {
            container.set(Result.Error(PaymentKitError.from(error)))
            lock.notify()
        }
    }
    synchronized(lock) {
        // Checking under the lock catches a promise that settled before the wait. A timeout of 0
        // waits without limit, and if the timeout elapses first the container is still null and !!
        // throws.
        if (container.get() == null) {
            lock.wait(timeout)
        }
    }
    return container.get()!!
}
