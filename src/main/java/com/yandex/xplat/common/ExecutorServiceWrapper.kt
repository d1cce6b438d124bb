/*
 * Adapts a ForwardingExecutorService to the java.util.concurrent ExecutorService interface by
 * passing each overridden call to it. Instances come from the nested ProvidedExecutorService,
 * which create fills with a named executor, or DefaultExecutorService, which falls back to
 * AsyncResults.defaultExecutor(). The private constructor means only these nested classes can
 * extend it. Overrides take platform-nullable parameters and assert them with !!, so a null task,
 * collection or TimeUnit throws before reaching the delegate.
 */
package com.yandex.xplat.common

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

abstract class ExecutorServiceWrapper private constructor(
    val executor: ForwardingExecutorService
) : ExecutorService {

    companion object {
        /**
         * Pairs a SpecialtyExecutor with the ErrorWrapper looked up under "com.yandex.infra." plus
         * the name; create("io") uses "com.yandex.infra.io".
         */
        fun create(name: String): ProvidedExecutorService {
            return ProvidedExecutorService(
                ForwardingExecutorService.SpecialtyExecutor(
                    name,
                    ErrorWrapper.forName("com.yandex.infra.$name")
                )
            )
        }
    }

    class ProvidedExecutorService(executor: ForwardingExecutorService) :
        ExecutorServiceWrapper(executor)

    /**
     * With no argument, the shared executor from AsyncResults.defaultExecutor() is used.
     */
    class DefaultExecutorService(
        executor: ForwardingExecutorService = AsyncResults.defaultExecutor()
    ) : ExecutorServiceWrapper(executor)

    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean {
        return executor.awaitTermination(timeout, unit!!)
    }

    override fun execute(runnable: Runnable?) {
        executor.execute(runnable!!)
    }

    override fun <T : Any?> invokeAll(tasks: MutableCollection<out Callable<T>>?): MutableList<Future<T>> {
        return executor.invokeAll(tasks!!)
    }

    override fun <T : Any?> invokeAll(
        tasks: MutableCollection<out Callable<T>>?,
        timeout: Long,
        unit: TimeUnit?
    ): MutableList<Future<T>> {
        return executor.invokeAll(tasks!!, timeout, unit!!)
    }

    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>?): T {
        return executor.invokeAny(tasks!!)
    }

    override fun <T : Any?> invokeAny(
        tasks: MutableCollection<out Callable<T>>?,
        timeout: Long,
        unit: TimeUnit?
    ): T {
        return executor.invokeAny(tasks!!, timeout, unit!!)
    }

    override fun isShutdown(): Boolean {
        return executor.isShutdown
    }

    override fun isTerminated(): Boolean {
        return executor.isTerminated
    }

    override fun shutdown() {
        executor.shutdown()
    }

    override fun shutdownNow(): MutableList<Runnable> {
        return executor.shutdownNow()
    }

    override fun submit(task: Runnable?): Future<*> {
        return executor.submit(task!!)
    }

    override fun <T : Any?> submit(task: Runnable?, result: T): Future<T> {
        return executor.submit(task!!, result)
    }

    override fun <T : Any?> submit(task: Callable<T>?): Future<T> {
        return executor.submit(task!!)
    }

}
