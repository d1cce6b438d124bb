package com.yandex.xplat.common

/** Observable with option to make value sticky. Dispatching value with flag sticky: true stores
 * this value as the current one.
 */
class StickyObservable<T>() {

    private val listeners = LinkedHashSet<(T?) -> Unit>()
    private var hasValue: Boolean = false
    private var value: T? = null

    // Do we really want to copy the list every time when dispatching ?
    fun dispatch(value: T? = null, sticky: Boolean = false) {
        // A non-sticky value still reaches every listener but leaves the stored value unchanged.
        if (sticky) {
            this.value = value
            hasValue = true
        }
        // Iterates over a snapshot, so listeners can change the listener set during dispatch.
        for (listener in listeners.toList()) {
            listener(value)
        }
    }

}
