/*
 * Callback pair reporting either completion or a RuntimeException describing the failure.
 */
package com.yandex.passport.internal.impl

interface ExceptionCallback {
    fun onSuccess()

    fun onError(exception: RuntimeException)
}
