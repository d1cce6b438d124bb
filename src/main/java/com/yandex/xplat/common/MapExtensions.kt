/*
 * Small Map helpers: chained put, value-first iteration, key and value views, and key membership.
 */
package com.yandex.xplat.common

fun <K, V> MutableMap<K, V>.setEntry(key: K, value: V): MutableMap<K, V> {
    this.put(key, value)
    return this
}

/**
 * The callback takes the value before the key.
 */
fun <K, V> Map<K, V>.forEachEntry(callback: (V, K) -> Unit) {
    for (entry in this.entries) {
        callback(entry.value, entry.key)
    }
}

fun <K, V> Map<K, V>.keysOf(): Set<K> {
    return this.keys
}

fun <K> Map<K, *>.has(key: K): Boolean {
    return this.containsKey(key)
}

/**
 * Copies the values into a new set, so duplicate values collapse to one.
 */
fun <K, V> Map<K, V>.valuesOf(): Set<V> {
    return this.values
        .toMutableSet()
}
