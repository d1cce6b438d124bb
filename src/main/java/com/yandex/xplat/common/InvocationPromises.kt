package com.yandex.xplat.common

fun <T> fromInvocation(operationExecutor: ExecutorServiceWrapper.ProvidedExecutorService,
                                   resultsExecutor: ExecutorServiceWrapper.DefaultExecutorService,
                                   invocation: () -> Result3<T>): Promise<T> {
    // invocation runs in a task submitted to operationExecutor; its Result3 goes straight to
    // callback.
    return PromiseFactory.fromOperation(resultsExecutor.executor) { callback ->
        operationExecutor.submit(Runnable {
            callback(invocation())
        })
    }
}
