/*
 * Base for promises that builds every combinator on two abstract primitives: addHandler for plain
 * results and addFlatteningHandler for callbacks that return promises. Callbacks run by default on
 * the unwrapped executor given at construction. The companion's all joins a list of such promises
 * into one ordered list.
 */
package com.yandex.xplat.common

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

abstract class AbstractPromise2<V>(
        protected val executorService: ForwardingExecutorService = AsyncResults.defaultExecutor()
) : Promise<V>() {

    companion object {
        val errorSink: StickyObservable<YSError> = StickyObservable()

        /**
         * Each input is cast to AbstractPromise2 and its value stored by index, so the result
         * keeps input order whatever the completion order. Any failure rejects at once. An empty
         * list gives a zero latch and resolves to an empty list immediately.
         */
        fun <V> all(on: ForwardingExecutorService, promises: List<Promise<V>>): Promise<List<V>> {
            var items = promises.toList()
            val readyFuncMap = ConcurrentHashMap<Int, Settled<V>>()
            val latch = CountDownLatch(items.size)
            return AsyncResults.create<List<V>>(on) { resolve, reject ->
                items.forEachIndexed { idx, promise ->
                    (promise as AbstractPromise2<V>).wrapResult { res ->
                        when (res) {
                            is Result2.Value<V> -> readyFuncMap.set(idx, Settled(res.value))
                            is Result2.Failure<V> -> reject(res.error)
                        }
                        // Counted down on failure too, so the await below cannot hang when a
                        // promise rejects.
                        latch.countDown()
                    }
                }

                // Blocks until every promise has settled
                latch.await()
                // Skips resolving once a rejection has settled it. With two inputs where the
                // second fails, the latch still reaches zero, but only index 0 holds a value, so
                // the lookup below would throw.
                if (!(this as AbstractPromise2<*>).isSettled) {
                    resolve(items.indices.map {
                        readyFuncMap[it]!!.value
                    }.toMutableList())
                }
            }
        }

        class Settled<T>(val value: T)
    }

    protected abstract val isSettled: Boolean

    /**
     * Folds both outcomes into one Result2, so a single callback sees success and failure alike.
     */
    private fun <X> wrapResult(onResolved: (res: Result2<V>) -> X): Promise<X> {
        return addHandler(onResolved = { v -> onResolved(Result2.Value(v)) }, onRejected = { e -> onResolved(Result2.Failure(e)) })
    }

    abstract fun <X> addFlatteningHandler(executorService: ForwardingExecutorService = this.executorService.unwrap(), onResolved: (v: V) -> Promise<X>, onRejected: ((e: YSError) -> Promise<X>)? = null): Promise<X>

    abstract fun <X> addHandler(executorService: ForwardingExecutorService = this.executorService.unwrap(), onResolved: (v: V) -> X, onRejected: ((e: YSError) -> X)? = null): Promise<X>

    /**
     * Runs the callback on either outcome, then passes the original value or error through
     * unchanged.
     */
    override fun onFinally(onFinally: () -> Unit): Promise<V> {
        return addFlatteningHandler(onResolved = {
            onFinally.invoke()
            AsyncResults.resolved(it)
        }, onRejected = {
            onFinally.invoke()
            AsyncResults.rejected(it)
        })
    }


    override fun <X: Any> fold(onResolved: (V) -> X, onRejected: (YSError) -> X): Promise<X> {
        return addHandler(onResolved = onResolved, onRejected = onRejected)
    }

    /**
     * Success passes through untouched; only a rejection is replaced by the callback's value.
     */
    override fun recover(onRejected: (YSError) -> V): Promise<V> {
        return addHandler(onResolved = { v -> v }, onRejected = onRejected)
    }

    override fun onFailure(onRejected: (YSError) -> Unit) {
        addHandler(onResolved = { }, onRejected = onRejected)
    }

    override fun recoverWith(onRejected: (YSError) -> Promise<V>): Promise<V> {
        return addFlatteningHandler(onResolved = { v: V -> AsyncResults.resolved(v) }, onRejected = onRejected)
    }

    override fun <X> flatMap(onResolved: (V) -> Promise<X>): Promise<X> {
        return addFlatteningHandler(onResolved = onResolved)
    }

    override fun <X> map(onResolved: (V) -> X): Promise<X> {
        return addHandler(onResolved = onResolved)
    }
}
