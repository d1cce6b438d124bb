package com.yandex.xplat.common

import java.util.concurrent.Executors

/**
 * Makes promises: settled ones from a value or an error, and ones that a block settles on an
 * executor. Promises made without an executor use the shared default one.
 */
object AsyncResults {
    private val defaultExecutor: ForwardingExecutorService by lazy {
        ForwardingExecutorService.BasicExecutor(Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "xplat-promises").apply { isDaemon = true }
        })
    }

    fun defaultExecutor(): ForwardingExecutorService = defaultExecutor

    fun <T> create(on: ForwardingExecutorService, block: Promise<T>.(resolve: (T) -> Unit, reject: (YSError) -> Unit) -> Unit): Promise<T> =
        ExecutorPromise2(on) { promise, resolve, reject -> promise.block(resolve, reject) }

    fun <T> promise(block: Promise<T>.(resolve: (T) -> Unit, reject: (YSError) -> Unit) -> Unit): Promise<T> =
        create(defaultExecutor(), block)

    fun <T> resolved(value: T): Promise<T> = ResolvedTask(defaultExecutor(), Result2.Value(value))

    fun <T> resolve(value: T): Promise<T> = resolved(value)

    fun <T> success(value: T): Promise<T> = resolved(value)

    fun <T> wrap(value: T): Promise<T> = resolved(value)

    fun <T> rejected(error: YSError): Promise<T> = ResolvedTask(defaultExecutor(), Result2.Failure(error))

    fun <T> reject(error: YSError): Promise<T> = rejected(error)

    fun <T> failure(error: YSError): Promise<T> = rejected(error)

    fun <T> failed(error: YSError): Promise<T> = rejected(error)

    fun <T> all(promises: List<Promise<T>>): Promise<List<T>> = AbstractPromise2.all(defaultExecutor(), promises)
}
