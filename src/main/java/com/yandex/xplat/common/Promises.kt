/*
 * Creates a PromiseResolver backed by an ExecutorPromise bound to the given executor service.
 */
package com.yandex.xplat.common

object Promises {
fun <V> create(on: ForwardingExecutorService): PromiseResolver<V> {
    return ExecutorPromise<V>(on)
}
}
