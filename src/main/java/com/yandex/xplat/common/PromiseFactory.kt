/*
 * Adapts a callback-style operation into a Promise that resolves with a successful Result3's value
 * and rejects with its error otherwise.
 */
package com.yandex.xplat.common

object PromiseFactory {
fun <T> fromOperation(resultsExecutor: ForwardingExecutorService, operation: (callback: (Result3<T>) -> Unit) -> Unit): Promise<T> =
        AsyncResults.create(resultsExecutor) { resolve, reject ->
            operation { result -> if (result.isSuccess()) resolve(result.getValue()) else reject(result.getError()) }
        }
}
