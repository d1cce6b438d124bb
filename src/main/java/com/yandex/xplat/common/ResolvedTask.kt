/*
 * Promise that is settled at construction: each constructor ends by storing a Result2, built from
 * a value or a YSError where needed, into the future.
 */
package com.yandex.xplat.common

class ResolvedTask<V> : AbstractPromise<V> {
    constructor(executorService: ForwardingExecutorService, result: Result2<V>) : super(executorService) {
        getFuture().setValue(result)
    }

    constructor(executorService: ForwardingExecutorService, value: V) : this(executorService, Result2.Value(value))

    constructor(executorService: ForwardingExecutorService, error: YSError) : this(executorService, Result2.Failure(error))
}
