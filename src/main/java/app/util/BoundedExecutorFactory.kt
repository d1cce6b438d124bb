/*
 * Builds a ThreadPoolExecutor that grows to maxConcurrency threads before it queues any work. A
 * standard pool with a core size of 0 adds a thread only when queue.offer fails.
 * BoundedTransferQueue makes offer fail while the pool is below the limit and hands tasks straight
 * to idle workers. QueueingRejectionHandler puts tasks that are still rejected back into the
 * queue.
 */
package app.util

import java.util.concurrent.LinkedTransferQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object BoundedExecutorFactory {
    fun createExecutor(
        maxConcurrency: Int,
        keepAliveTimeSeconds: Int,
        threadFactory: ThreadFactory
    ): ThreadPoolExecutor {
        // The queue must exist before the executor, so it reads the executor lazily through this
        // variable. Until the assignment below, the pool size counts as 0.
        var executor: ThreadPoolExecutor? = null
        val queue = BoundedTransferQueue({ executor }, maxConcurrency)
        val rejectionHandler = QueueingRejectionHandler(queue)

        val threadPoolExecutor = ThreadPoolExecutor(
            0,
            maxConcurrency,
            keepAliveTimeSeconds.toLong(),
            TimeUnit.SECONDS,
            queue,
            threadFactory,
            rejectionHandler
        )
        executor = threadPoolExecutor

        return threadPoolExecutor
    }

    private class QueueingRejectionHandler(private val queue: LinkedTransferQueue<Runnable>) : RejectedExecutionHandler {
        /**
         * A rejection while the pool is running, for example when the pool reached its maximum
         * between offer and thread creation, is queued instead. Only a shut-down executor throws.
         */
        override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
            if (executor.isShutdown) {
                throw RejectedExecutionException("Task $r rejected - executor has been shut down")
            }

            queue.put(r)
        }
    }

    private class BoundedTransferQueue(
        private val executorProvider: () -> ThreadPoolExecutor?,
        private val maxConcurrency: Int
    ) : LinkedTransferQueue<Runnable>() {
        override fun offer(e: Runnable): Boolean {
            // tryTransfer succeeds only if an idle worker is already waiting for a task.
            return if (tryTransfer(e)) {
                true
            } else if ((executorProvider()?.poolSize ?: 0) < maxConcurrency) {
                // The pool size is below the max concurrency, so the task is rejected
                // and the executor creates a new thread for it.
                false
            } else {
                // Example: maxConcurrency is 4 and all 4 threads are busy. No transfer happens, 4
                // is not below 4, so the task waits in the queue.
                super.offer(e)
            }
        }
    }
}
