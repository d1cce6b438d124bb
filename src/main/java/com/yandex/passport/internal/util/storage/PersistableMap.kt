package com.yandex.passport.internal.util.storage

/**
 * A mutable map that hands its whole content to [persist] after every change.
 */
class PersistableMap<K, V>(
    private val map: MutableMap<K, V>,
    private val persist: (Map<K, V>) -> Unit
) : MutableMap<K, V> by map {

    override fun put(key: K, value: V): V? = map.put(key, value).also { persist(map) }

    override fun putAll(from: Map<out K, V>) {
        map.putAll(from)
        persist(map)
    }

    override fun remove(key: K): V? = map.remove(key).also { persist(map) }

    override fun clear() {
        map.clear()
        persist(map)
    }
}
