/*
 * Adapts a SettablePromise to the PromiseResolver interface. The SettablePromise is created on the
 * given executor service with a no-op callback. resolve and reject forward to it, and the promise
 * property returns it to consumers.
 */
package com.yandex.xplat.common

class ExecutorPromise<V>(executorService: ForwardingExecutorService) : PromiseResolver<V> {
    private val settablePromise: Promise<V>

    init {
        this.settablePromise = SettablePromise<V>(executorService) { _, _ -> }
    }

    override fun reject(error: YSError) {
        (this.promise as SettablePromise<V>).reject(error)
    }

    override fun resolve(result: V) {
        (this.promise as SettablePromise<V>).resolve(result)
    }

    override val promise: Promise<V> get() {
        return this.settablePromise
    }
}
