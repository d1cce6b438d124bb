package com.yandex.xplat.common

fun <T> fromInvocation(operationExecutor: ExecutorServiceWrapper.ProvidedExecutorService,
                                   resultsExecutor: ExecutorServiceWrapper.DefaultExecutorService,
                                   invocation: () -> Result3<T>): Promise<T> {
    // invocation runs in a task submitted to operationExecutor; its Result3 goes straight to
    // callback, and an exception it throws goes as a failure.
    return PromiseFactory.fromOperation(resultsExecutor.executor) { callback ->
        operationExecutor.submit(Runnable {
            callback(try { invocation() } catch (e: RuntimeException) { Result3(null, ErrorWrapper.wrap(e)) })
        })
    }
}
