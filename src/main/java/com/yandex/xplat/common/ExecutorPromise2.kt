/*
 * Runs a callback on the promise's executor and lets it settle the promise through the resolve and
 * reject functions passed to it. If the callback throws, the exception's cause (or the exception
 * itself when there is no cause) is wrapped by ErrorWrapper and rejects the promise.
 */
package com.yandex.xplat.common

import java.util.concurrent.FutureTask

class ExecutorPromise2<V>(executorService: ForwardingExecutorService, executor:(Promise<V>, (V) -> Unit, (YSError) -> Unit) -> Unit): AbstractPromise<V>(executorService) {
    /**
     * Must stay declared above the init block, because property initializers run in order and init
     * submits this task.
     */
    private val future2 = FutureTask<Unit> {
        try {
            executor(this, ::resolve, ::reject)
        } catch (e : Throwable) {
            val cause = e.cause

            val actualError = when (cause) {
                null -> e
                else -> cause
            }
            reject(ErrorWrapper.wrap(actualError))
        }
    }

    init {
        this.executor.execute(future2)
    }

    internal fun reject(error: YSError) {
        getFuture().setValue(Result2.Failure(error))
        future2.cancel(true)
        if (!isChained) {
            // The error goes to errorSink only when nothing is chained on this promise.
            errorSink.dispatch(error)
        }
    }

    internal fun resolve(value: V) {
        getFuture().setValue(Result2.Value(value))
        future2.cancel(true)
    }
}
