/*
 * Retrofit callback that re-enqueues a cloned call after a fixed delay on transient I/O failures,
 * up to maxRetries times, then cancels and hands the error to onRetryFailed. Any response,
 * successful or not, shuts the scheduler down and goes to onResponse, so later failures are no
 * longer retried.
 */
package app.tracking2

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

internal class RetryCallback<T>(
    private var call: Call<T>,
    private val maxRetries: Int = 3,
    private val retryDelayMs: Long = 3000L,
    private val onRetryFailed: (Throwable) -> Unit = {},
    private val onResponse: (Response<T>) -> Unit,
) : Callback<T> {
    private var retryCount = 0

    private val executor = Executors.newSingleThreadScheduledExecutor()
    private var retryTask: ScheduledFuture<*>? = null

    override fun onFailure(call: Call<T>, t: Throwable) {
        // With the defaults, failures one to three are retried and the fourth is reported, so at
        // most four attempts run.
        if (!executor.isShutdown && retryCount < maxRetries && RetryPolicy.isRetryable(t)) {
            Log.e("IxbeLia/3.5.0", "retry", t)
            scheduleRetry()
        } else {
            cancelCall()
            onRetryFailed(t)
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        executor.shutdown()
        onResponse.invoke(response)
    }

    private fun scheduleRetry() {
        retryCount += 1
        // A Retrofit Call runs only once, so each retry needs a fresh clone.
        call = call.clone()
        retryTask?.cancel(true)
        retryTask = executor.schedule(
            { retry() },
            retryDelayMs,
            TimeUnit.MILLISECONDS,
        )
    }

    fun cancelCall() {
        retryTask?.cancel(true)
        retryTask = null
        executor.shutdown()
        call.cancel()
    }

    fun retry() {
        call.enqueue(this)
    }
}
