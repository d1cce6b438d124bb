package com.yandex.xplat.common

import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger

public abstract class AbstractPromise<V> protected constructor(executorService: ForwardingExecutorService) : AbstractPromise2<V>(executorService) {
    public companion object Companion {
        /**
         * Shared by every promise. getAndIncrement wraps to negative after Int.MAX_VALUE.
         */
        private val nextId: AtomicInteger = AtomicInteger(0)
    }

    protected val executor: ExecutorService get() {
        return executorService
    }

    private val future: ShoppingListStore<Result2<V>> = ShoppingListStore.create<Result2<V>>()

    private var chained: Boolean = false

    protected val isChained: Boolean get() {
        return chained
    }

    private val dependents: ArrayList<AbstractPromise<*>> = ArrayList<AbstractPromise<*>>()

    private val id: Int

    init {
        this.id = nextId.getAndIncrement()
    }

    public override fun <X> addFlatteningHandler(
            executorService: ForwardingExecutorService,
            onResolved: Function1<in V, Promise<X>>,
            onRejected: Function1<in YSError, Promise<X>>?
    ): Promise<X> {
        // Marks this promise as having a continuation before the listener is registered.
        this.chained = true
        val resolver = Promises.create<X>(executorService)

        // The listener runs on the given executor once the future completes.
        future.addListener({
            // This skips work if the listener fires before the result is stored.
            if (!isSettled) {
                return@addListener
            }
            try {
                val result = getFuture().get()
                if (result is Result2.Value) {
                    // The promise returned by onResolved is followed. Its value or error settles
                    // the derived promise.
                    onResolved(result.value).fold(resolver::resolve, resolver::reject)
                } else if (result is Result2.Failure) {
                    // Copied to a local val so the null check smart-casts.
                    val rejectHandler = onRejected
                    if (rejectHandler != null) {
                        rejectHandler(result.error).fold(resolver::resolve, resolver::reject)
                    } else {
                        // With no rejection handler, the error passes unchanged to the derived
                        // promise.
                        resolver.reject(result.error)
                    }
                }
            } catch (e: Throwable) {
                // Anything thrown by a handler or by get() rejects the derived promise instead of
                // escaping the listener.
                val error = ErrorWrapper.wrap(e)
                resolver.reject(error)
            }
        }, executorService)


        // Holds a strong reference to each derived promise. The cast throws if Promises.create
        // returns another Promise type.
        dependents.add(resolver.promise as AbstractPromise<*>)

        return resolver.promise
    }

    public override fun <X> addHandler(
            executorService: ForwardingExecutorService,
            onResolved: Function1<in V, X>,
            onRejected: Function1<in YSError, X>?
    ): Promise<X> {
        this.chained = true
        val resolver = Promises.create<X>(executorService)

        future.addListener({
            if (!isSettled) {
                return@addListener
            }

            try {
                val result = getFuture().get()
                if (result is Result2.Value) {
                    resolver.resolve(onResolved(result.value))
                } else if (result is Result2.Failure) {
                    val rejectHandler = onRejected
                    if (rejectHandler != null) {
                        // A handler's return value resolves the derived promise, so a rejection is
                        // turned into a value.
                        resolver.resolve(rejectHandler(result.error))
                    } else {
                        resolver.reject(result.error)
                    }
                }
            } catch (e: Throwable) {
                val error = ErrorWrapper.wrap(e)
                resolver.reject(error)
            }
        }, executorService)

        dependents.add(resolver.promise as AbstractPromise<*>)

        return resolver.promise
    }

    /**
     * Settled once the future holds either a value or a failure.
     */
    protected override val isSettled: Boolean get() = future.isDone
    protected fun getFuture(): ShoppingListStore<Result2<V>> {
        return future
    }
}
