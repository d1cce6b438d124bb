package com.yandex.passport.legacy.async

/**
 * Holds started tasks so that all of them can be cancelled at once.
 */
class CancelableGroup {
    private val cancelables = mutableListOf<Cancelable>()

    @Synchronized
    fun add(cancelable: Cancelable) {
        cancelables.add(cancelable)
    }

    @Synchronized
    fun cancelAll() {
        cancelables.forEach { it.cancel() }
        cancelables.clear()
    }
}
