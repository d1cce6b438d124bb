package app.coroutines

import duration.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

/**
 * Converts time with Duration.millis, then throws TimeoutCancellationException if block takes longer.
 */
suspend fun <T> withTimeoutMillis(time: Long, block: suspend CoroutineScope.() -> T) =
        withTimeout(Duration(time).millis, block)
