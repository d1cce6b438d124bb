package com.yandex.passport.legacy.async

/**
 * Holds at most one task per key; a new task under a key cancels the one it replaces.
 */
class CancelableMap {
    private val cancelables = HashMap<Int, Cancelable>()

    @Synchronized
    fun put(key: Int, cancelable: Cancelable) {
        cancelables.put(key, cancelable)?.cancel()
    }

    @Synchronized
    fun cancel(key: Int) {
        cancelables.remove(key)?.cancel()
    }
}
