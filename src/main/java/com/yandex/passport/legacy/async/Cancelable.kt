package com.yandex.passport.legacy.async

/**
 * A started piece of background work that can be stopped before its result is delivered.
 */
interface Cancelable {
    fun cancel()

    fun isCancelled(): Boolean
}
