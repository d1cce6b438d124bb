/*
 * Wraps a CoroutineDispatcher so that dispatches are queued while paused, which is the initial
 * state, and forwarded in queue order by resume(). Each dispatch gets an increasing id that is
 * used only in verbose logging. pause() only stops forwarding, while cancel() also drops every
 * queued task.
 */
package com.dorvivex.darkside.slab

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger

class PausableDispatcher(private val wrapped: CoroutineDispatcher) : CoroutineDispatcher() {
    private var idCounter = AtomicInteger()

    /**
     * Starts true, so no block reaches the wrapped dispatcher before the first resume(). Volatile
     * so dispatch on other threads sees the latest state.
     */
    @Volatile
    private var paused: Boolean = true

    inner class QueuedDispatch(private val taskId: Int, private val context: CoroutineContext, private val block: Runnable, private val original: CoroutineDispatcher) {
        fun dispatchNow() {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.VERBOSE, null, "$original dispatch $taskId")
            }
            original.dispatch(context, block)
        }
    }

    private val pausedQueue = LinkedBlockingQueue<QueuedDispatch>()

    fun resume() {
        // Paused is cleared before draining, so dispatches arriving during the drain go straight
        // through. Each task is removed before it is dispatched.
        paused = false
        val it = pausedQueue.iterator()
        while (it.hasNext()) {
            val task = it.next()
            it.remove()
            task.dispatchNow()
        }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val task = QueuedDispatch(idCounter.incrementAndGet(), context, block, wrapped)
        if (paused) {
            pausedQueue.offer(task)
        } else {
            task.dispatchNow()
        }
    }

    fun cancel() {
        paused = true
        pausedQueue.clear()
    }

    fun pause() {
        paused = true
    }
}
