/*
 * Emitter whose get() always returns null, used as a fallback identifier source.
 */
package rd

object NullSupplier : CountdownEventEmitter<String?> {
    override fun get(): String? {
        return null
    }
}
