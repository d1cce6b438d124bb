/*
 * Immutable long of flag bits; isLowBitSet reports whether bit zero is set.
 */
package app.http.cache

class BitField(private val bits: Long = 0L) {
    fun getBits(): Long = bits

    val isLowBitSet: Boolean
        get() {
            return (bits and 1L) != 0L
        }
}
