package com.zennolix.android.model

/**
 * Access-ordered map that drops the least recently used entry once it holds more than [maxEntries].
 */
class LruCache2<K, V>(private val maxEntries: Int) : LinkedHashMap<K, V>(16, .75f, true) {
    /**
     * Runs after each insert; access order makes reads count as use.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxEntries
}
