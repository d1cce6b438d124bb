package com.yandex.xplat.common

/**
 * A value or a YSError that is settled later. AbstractPromise2 implements each of these through
 * its handlers; callers chain on the returned promises.
 */
abstract class Promise<V> {
    abstract fun onFinally(onFinally: () -> Unit): Promise<V>

    abstract fun <X : Any> fold(onResolved: (V) -> X, onRejected: (YSError) -> X): Promise<X>

    abstract fun recover(onRejected: (YSError) -> V): Promise<V>

    abstract fun onFailure(onRejected: (YSError) -> Unit)

    abstract fun recoverWith(onRejected: (YSError) -> Promise<V>): Promise<V>

    abstract fun <X> flatMap(onResolved: (V) -> Promise<X>): Promise<X>

    abstract fun <X> map(onResolved: (V) -> X): Promise<X>
}
