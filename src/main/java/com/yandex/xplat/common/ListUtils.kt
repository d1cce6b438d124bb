/*
 * Adds JavaScript-style list operations as extensions and groups a few as ListUtils calls.
 * Operations that return a list give a new list, except sort, which reorders in place and returns
 * the same list. slice clamps indices the way the string slice does, and reduce takes the seed
 * last.
 */
package com.yandex.xplat.common

fun <T> Iterable<T>.filter(predicate: (T) -> Boolean): List<T> {
    val result: MutableList<T> = mutableListOf()
    for (item in this) {
        if (predicate(item)) {
            result.add(item)
        }
    }
    return result
}

/**
 * The predicate gets the item first and its index second.
 */
fun <T> List<T>.filter(predicate: (T, Int) -> Boolean): List<T> {
    return this.filterIndexed { index, item -> predicate(item, index) }.toMutableList()
}

/**
 * "Negative indices count from the end: [a, b, c, d].slice(1, -1) gives [b, c]; a crossed or empty
 * range gives an empty list."
 */
fun <T> List<T>.slice(start: Int = 0, end: Int? = null): MutableList<T> {
    val realStart = if (start < 0) {
        Math.max(0, start + this.size)
    } else {
        start
    }

    val realEnd = if (end != null) {
        if (end >= 0) {
            Math.min(end, this.size)
        } else {
            end + this.size
        }
    } else {
        this.size
    }

    return if (realStart < realEnd) {
        this.slice(realStart until realEnd).toMutableList()
    } else {
        mutableListOf()
    }
}

fun <T> List<T>.concat(c: Collection<T>): MutableList<T> {
    val result = this.toMutableList()
    result.addAll(c)
    return result
}

fun List<String>.join(separator: String): String {
    return this.joinToString(separator = separator)
}

/**
 * Removes and returns the last item, or returns null on an empty list instead of throwing.
 */
fun <T> MutableList<T>.pop(): T? {
    return if (this.isNotEmpty()) this.removeAt(this.size - 1) else null
}

/**
 * Left fold starting from seed; an empty list returns seed unchanged.
 */
fun <T, R> List<T>.reduce(f: (R, T) -> R, seed: R): R {
    var res = seed
    for (item in this) {
        res = f(res, item)
    }
    return res
}

fun <T> MutableList<T>.sort(comparator: (T, T) -> Int): MutableList<T> {
    this.sortWith(Comparator<T> { a, b ->
        comparator(a, b)
    })
    return this
}

object ListUtils {
    fun <T, R> reduce(list: List<T>, f: (R, T) -> R, seed: R): R = list.reduce(f, seed)

    fun <T> concat(list: List<T>, c: Collection<T>): MutableList<T> = list.concat(c)

    fun <T> filter(list: List<T>, predicate: (T) -> Boolean): List<T> = list.filter(predicate)

    fun <T> flatten(lists: List<List<T>>): List<T> = CollectionUtils.flatten(lists)

    /**
     * Copies the list first, so the argument keeps its order.
     */
    fun <T> sorted(list: List<T>, comparator: (T, T) -> Int): MutableList<T> = list.toMutableList().sort(comparator)
}
