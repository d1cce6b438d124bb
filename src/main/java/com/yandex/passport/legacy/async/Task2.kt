package com.yandex.passport.legacy.async

import android.os.Handler
import android.os.Looper
import com.yandex.passport.legacy.Logger
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * A piece of work run once on a background thread; its result or failure is handed to the
 * callbacks on the main thread, unless the returned Cancelable was cancelled first.
 */
class Task2<T> private constructor(private val callable: Callable<T>) {

    fun interface Callback<T> {
        fun accept(value: T)
    }

    fun interface Mapper<T, R> {
        @Throws(Exception::class)
        fun apply(value: T): R
    }

    fun toBackground(): Task2<T> = this

    fun <R> map(mapper: Mapper<T, R>): Task2<R> = Task2 { mapper.apply(callable.call()) }

    /**
     * The next task runs on the same background thread, right after this one.
     */
    fun <R> flatMap(mapper: Mapper<T, Task2<R>>): Task2<R> = Task2 { mapper.apply(callable.call()).callable.call() }

    fun peek(action: Callback<T>): Task2<T> = Task2 { callable.call().also { action.accept(it) } }

    fun subscribe(onSuccess: Callback<T>, onError: Callback<Throwable>): Cancelable {
        val cancelable = TaskCancelable()
        cancelable.future = executor.submit {
            val outcome = try {
                Result.success(callable.call())
            } catch (e: Exception) {
                Result.failure(e)
            }
            mainHandler.post {
                if (!cancelable.isCancelled()) {
                    outcome.fold({ onSuccess.accept(it) }, { onError.accept(it) })
                }
            }
        }
        return cancelable
    }

    private class TaskCancelable : Cancelable {
        @Volatile
        private var cancelled = false
        var future: Future<*>? = null

        override fun cancel() {
            cancelled = true
            future?.cancel(true)
        }

        override fun isCancelled(): Boolean = cancelled
    }

    companion object {
        private val executor: ExecutorService = Executors.newCachedThreadPool()
        private val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun <T> fromCallable(callable: Callable<T>): Task2<T> = Task2(callable)

        /**
         * Work that delivers its outcome itself; a failure is only logged.
         */
        @JvmStatic
        fun runInBackground(runnable: Runnable): Cancelable =
            fromCallable { runnable.run() }.subscribe({ }, { Logger.error("Task2: background work failed", it) })
    }
}
