package com.yandex.xplat.common

import androidx.concurrent.futures.AbstractResolvableFuture

/**
 * A future that is completed by setting its value once; listeners run on their executors when it is.
 */
class ShoppingListStore<V> private constructor() : AbstractResolvableFuture<V>() {
    fun setValue(value: V): Boolean = set(value)

    companion object {
        fun <V> create(): ShoppingListStore<V> = ShoppingListStore()
    }
}
