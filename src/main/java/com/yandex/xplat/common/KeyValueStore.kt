package com.yandex.xplat.common

/**
 * Stores come from KeyValueStoreProvider by name, and writes go through the editor returned by
 * edit().
 */
interface KeyValueStore {
    fun getString(key: String, def: ValueSet<String>): ValueSet<String>
    fun edit(): KeyValueEditor
    fun getAll(): Map<String, Any>
}
