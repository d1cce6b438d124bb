package com.yandex.xplat.common

/**
 * The name chooses which KeyValueStore is returned.
 */
interface KeyValueStoreProvider {
    fun getStore(name: String): KeyValueStore
}
