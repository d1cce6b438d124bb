package app.coroutines

import app.time.toMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

/**
 * Converts time with toMillis, then throws TimeoutCancellationException if block takes longer.
 */
suspend fun <T> withTimeoutMillis(time: Long, block: suspend CoroutineScope.() -> T) =
        withTimeout(toMillis(time), block)
