package rd

/**
 * A source of one value, read again each time an event or parameter is made.
 */
interface CountdownEventEmitter<T> {
    fun get(): T
}
