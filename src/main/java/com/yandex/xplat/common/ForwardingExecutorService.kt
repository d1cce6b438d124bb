/*
 * Wraps an ExecutorService in one of three tagged variants, so callers can tell executors apart by
 * type while all work runs on the wrapped delegate. The variant is chosen at construction. unwrap
 * then swaps a CoreExecutor for whatever AsyncResults.defaultExecutor returns and leaves the other
 * two variants as they are. No ExecutorService method adds behaviour: submission, bulk invocation
 * and shutdown all pass straight through to the delegate.
 */
package com.yandex.xplat.common

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * A sealed class with a private constructor allows only the three nested subclasses, so every
 * instance is one of them.
 */
sealed class ForwardingExecutorService private constructor(private val delegate: ExecutorService) : ExecutorService {

    class CoreExecutor(delegate: ExecutorService) : ForwardingExecutorService(delegate)

    class SpecialtyExecutor(private val specialty: String, delegate: ExecutorService) :
            ForwardingExecutorService(delegate)

    class BasicExecutor(delegate: ExecutorService) : ForwardingExecutorService(delegate)

    /**
     * A CoreExecutor is replaced rather than returned, so its own delegate is not what the caller
     * gets back; BasicExecutor and SpecialtyExecutor come back unchanged.
     */
    fun unwrap(): ForwardingExecutorService = when (this) {
        is CoreExecutor -> AsyncResults.defaultExecutor()

        else -> this
    }

    @Throws(InterruptedException::class)
    override fun <T : Any?> invokeAll(tasks: MutableCollection<out Callable<T>>): MutableList<Future<T>> =
            delegate.invokeAll(tasks)

    @Throws(InterruptedException::class)
    override fun <T : Any?> invokeAll(
            tasks: MutableCollection<out Callable<T>>,
            timeout: Long,
            unit: TimeUnit
    ): MutableList<Future<T>> = delegate.invokeAll(tasks, timeout, unit)

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>): T =
            delegate.invokeAny(tasks)

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun <T : Any?> invokeAny(
            tasks: MutableCollection<out Callable<T>>,
            timeout: Long,
            unit: TimeUnit
    ): T = delegate.invokeAny(tasks, timeout, unit)

    /**
     * Shutdown and its queries act on the delegate, so shutting down one wrapper also stops any
     * other wrapper built over the same executor.
     */
    override fun shutdown() {
        delegate.shutdown()
    }

    override fun isShutdown(): Boolean = delegate.isShutdown

    override fun shutdownNow(): MutableList<Runnable> = delegate.shutdownNow()

    @Throws(InterruptedException::class)
    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean =
            delegate.awaitTermination(timeout, unit)

    override fun execute(runnable: Runnable) {
        delegate.execute(runnable)
    }

    override fun isTerminated(): Boolean = delegate.isTerminated

    override fun <T : Any?> submit(runnable: Runnable, value: T): Future<T> =
            delegate.submit(runnable, value)

    override fun submit(runnable: Runnable): Future<*> = delegate.submit(runnable)

    override fun <T : Any?> submit(callable: Callable<T>): Future<T> = delegate.submit(callable)
}
