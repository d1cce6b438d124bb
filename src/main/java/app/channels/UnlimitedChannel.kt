package app.channels

/**
 * All four capacity flags are fixed and final, so subclasses cannot change them.
 */
open class UnlimitedChannel<E>(
    onUndeliveredElement: (E) -> Unit
) : AbstractChannel<E>(onUndeliveredElement) {

    final override val isRendezvousFree: Boolean
        get() = true

    final override val isBufferAlwaysEmpty: Boolean
        get() = true

    final override val isBufferAlwaysFull: Boolean
        get() = false

    final override val isUnlimitedCapacity: Boolean
        get() = true
}
