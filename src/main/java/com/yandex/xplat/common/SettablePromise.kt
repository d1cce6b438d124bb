package com.yandex.xplat.common

/**
 * A promise that its owner settles by calling resolve or reject; the block gets both at creation.
 */
class SettablePromise<V>(
    executorService: ForwardingExecutorService,
    executor: (resolve: (V) -> Unit, reject: (YSError) -> Unit) -> Unit
) : AbstractPromise<V>(executorService) {
    init {
        executor(::resolve, ::reject)
    }

    fun resolve(value: V) {
        getFuture().setValue(Result2.Value(value))
    }

    fun reject(error: YSError) {
        getFuture().setValue(Result2.Failure(error))
        if (!isChained) {
            errorSink.dispatch(error)
        }
    }
}
