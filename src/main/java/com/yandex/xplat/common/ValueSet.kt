/*
 * Wraps a mutable set, insertion-ordered by default, behind a small set API.
 */
package com.yandex.xplat.common

class ValueSet<T>(val values: MutableSet<T> = LinkedHashSet()) {
    constructor(iterable: Iterable<T>) : this(iterable.toMutableSet())
    /**
     * Copies the other set's contents, so later changes to either one leave the other untouched.
     */
    constructor(other: ValueSet<T>) : this(other.values.toMutableSet())

    fun asIterable(): Iterable<T> {
        return values
    }

    operator fun contains(value: T): Boolean {
        return values.contains(value)
    }

    fun size(): Int {
        return values.size
    }

    /**
     * Returns the whole backing set instead of whether the value was new; a duplicate leaves it
     * unchanged.
     */
    fun add(value: T): Set<T> {
        return values.add(value).run { values }
    }

    fun forEach(action: (T) -> Unit) {
        for (value in this.asIterable()) {
            action(value)
        }
    }
}
