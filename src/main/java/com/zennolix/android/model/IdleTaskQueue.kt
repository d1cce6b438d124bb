package com.zennolix.android.model

import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicLong

/**
 * Completes queued tasks one at a time on the main thread. Each waits for the main looper to go
 * idle, then 512 ms, then idle again.
 */
object IdleTaskQueue {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val pending = ArrayDeque<CompletableSubject>()

    // Each restart bumps the generation; callbacks of older generations do nothing.
    private val generation = AtomicLong()
    private var isStarted = false

    @Synchronized
    fun start() {
        isStarted = true
        if (pending.isNotEmpty()) {
            restartGeneration()
        }
    }

    /**
     * With cancelPending, queued tasks stay in the queue and are not completed. enqueue restarts
     * only on an empty queue, so they resume only after start() or reset(false).
     */
    @Synchronized
    fun reset(cancelPending: Boolean) {
        if (pending.isEmpty()) {
            return
        }
        if (cancelPending) {
            generation.incrementAndGet()
        } else {
            restartGeneration()
        }
    }

    @Synchronized
    fun enqueue(): Completable {
        return CompletableSubject.create().also { task ->
            val start = pending.isEmpty()
            pending.add(task)
            // Only the first task of an empty queue starts a chain; completeNext picks up the
            // later ones.
            if (start && isStarted) {
                restartGeneration()
            }
        }
    }

    @MainThread
    @Synchronized
    private fun completeNext() {
        val task = pending.poll() ?: return
        task.onComplete()
        if (pending.isNotEmpty()) {
            restartGeneration()
        }
    }

    /**
     * The generation is checked before posting, before adding the idle handler and before running,
     * so a stale chain stops at its next step.
     */
    private fun postIdleDelayed(token: Long, delayMillis: Long, block: () -> Unit) {
        if (token != generation.get()) {
            return
        }
        mainHandler.postDelayed({ addIdleCallback(token, block) }, delayMillis)
    }

    private fun addIdleCallback(token: Long, block: () -> Unit) {
        if (token != generation.get()) {
            return
        }
        Looper.myQueue().addIdleHandler {
            invokeIfCurrent(token, block)
            false // don't retain
        }
    }

    private fun invokeIfCurrent(token: Long, block: () -> Unit) {
        if (token != generation.get()) {
            return
        }
        block()
    }

    private fun restartGeneration() {
        val token = generation.incrementAndGet()
        postIdleDelayed(token, 0, IdleRescheduler(token))
    }

    // On the first idle moment waits once more (512 ms, then idle) before completing the next task.
    private class IdleRescheduler(private val token: Long) : () -> Unit {
        override fun invoke() = postIdleDelayed(token, 512, DrainQueueAction)

        private object DrainQueueAction : () -> Unit {
            override fun invoke() = completeNext()
        }
    }
}
