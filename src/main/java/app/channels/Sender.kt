package app.channels

/**
 * Waiting party that an element of type [E] can be handed to.
 */
interface Sender<in E> {
    /**
     * Tries to resume this party with [value], returns token or `null` if that is not possible.
     */
    fun tryResume(value: E, otherOp: kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp?): kotlinx.coroutines.internal.Symbol?

    /**
     * Completes operation that was started in [tryResume].
     */
    fun completeResume(value: E)
    /**
     * Declared Any rather than E, so callers need no knowledge of the element type.
     */
    fun getValue(): Any
}
