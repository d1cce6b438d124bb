package com.yandex.xplat.common

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Runs taskFn until checkResult says done. Between attempts it waits the interval that the
 * options' strategy gives for the attempt number (none when there is no strategy). It gives up
 * with an error when checkResult fails, the task fails, the retries or the timeout run out, or
 * the cancellation token is cancelled.
 */
class RetryTask<T>(
    private val taskFn: () -> Promise<T>,
    private val checkResult: (T) -> Result3<BindingStatus>,
    private val options: RetryPolicy,
) {
    private var attempt = 0
    private var startedAtMs = 0L

    fun start(): Promise<T> = AsyncResults.promise { resolve, reject ->
        startedAtMs = System.currentTimeMillis()
        runAttempt(resolve, reject)
    }

    private fun runAttempt(resolve: (T) -> Unit, reject: (YSError) -> Unit) {
        if (options.cancellationToken?.isCancelled == true) {
            reject(YSError("Retry cancelled"))
            return
        }
        taskFn().map { value ->
            val checked = checkResult(value)
            when {
                checked.isError() -> reject(checked.getError())
                checked.getValue() == BindingStatus.done -> resolve(value)
                else -> scheduleNext(resolve, reject)
            }
        }.onFailure(reject)
    }

    private fun scheduleNext(resolve: (T) -> Unit, reject: (YSError) -> Unit) {
        attempt += 1
        val retries = options.retries
        if (retries != null && attempt > retries) {
            reject(YSError("Retry limit of $retries reached"))
            return
        }
        val delayMs = options.nextIntervalStrategy?.nextId(attempt) ?: 0L
        val timeoutMs = options.timeoutMs
        if (timeoutMs != null && System.currentTimeMillis() + delayMs - startedAtMs > timeoutMs) {
            reject(YSError("Retry timed out after $timeoutMs ms"))
            return
        }
        scheduler.schedule({ runAttempt(resolve, reject) }, delayMs, TimeUnit.MILLISECONDS)
    }

    private companion object {
        val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "xplat-retry").apply { isDaemon = true }
        }
    }
}
