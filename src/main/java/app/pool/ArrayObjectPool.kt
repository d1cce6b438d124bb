/*
 * Keeps up to capacity instances in a nullable array, where a null slot is free. offer fills the
 * first free slot and hands the instance to releaser when none is free. acquire removes the
 * highest-index filled instance. clear, and shrinking through setCapacity, pass the dropped
 * instances to releaser. Capacity starts at zero, so every offer releases its instance until
 * setCapacity grows the array.
 */
package app.pool

class ArrayObjectPool<T : Any>(
    override val name: String,
    private val releaser: (T) -> Unit,
) : ObjectPool<T> {
    override var capacity: Int = 0
        private set

    private var slots = emptyArray<Any?>()

    private fun resize(newSize: Int) {
        val newSlots = arrayOfNulls<Any?>(newSize)
        // Shrinking from 4 to 2 copies slots 0 and 1, and the loop below then releases slots 2 and
        // 3.
        slots.copyInto(newSlots, 0, 0, slots.size.coerceAtMost(newSize))
        // Instances that no longer fit into the new slots are released.
        for (index in newSize..<slots.size) {
            (slots[index] as T?)?.let(releaser)
        }
        slots = newSlots
    }

    override fun offer(instance: T): Boolean {
        val emptySlot = slots.indexOfFirst { it == null }
        return if (emptySlot == -1) {
            releaser(instance)
            false
        } else {
            slots[emptySlot] = instance
            true
        }
    }

    override fun acquire(): T? {
        @Suppress("UNCHECKED_CAST")
        val lastFilledSlot: Int = slots.indexOfLast { it != null }
        if (lastFilledSlot == -1) {
            return null
        } else {
            @Suppress("UNCHECKED_CAST")
            return (slots[lastFilledSlot] as T).also { slots[lastFilledSlot] = null }
        }
    }

    override fun clear() {
        slots.forEach { (it as? T)?.let(releaser) }
        slots.fill(null)
    }

    fun setCapacity(value: Int) {
        if (value == this.capacity) {
            return
        } else {
            this.capacity = value
            resize(value)
        }
    }

    override val size: Int
        get() = slots.count { it != null }
}
