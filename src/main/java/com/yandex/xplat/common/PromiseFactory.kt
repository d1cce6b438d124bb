package com.yandex.xplat.common

/**
 * A successful result resolves with its value; anything else rejects with its error.
 */
fun <T> fromOperation(resultsExecutor: ForwardingExecutorService, operation: (callback: (OperationResult<T>) -> Unit) -> Unit): Promise<T> =
        AsyncResults.create(resultsExecutor) { resolve, reject ->
            operation { result -> if (result.isSuccess) resolve(result.value) else reject(result.error) }
        }
