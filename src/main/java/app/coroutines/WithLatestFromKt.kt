package app.coroutines

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Starts other flow eagerly into [AtomicReference].
 * If latest [other] value is not ready yet it drops values from the source flow.
 */
fun <A, B, R> Flow<A>.withLatestFrom(other: Flow<B>, transform: suspend (A, B) -> R): Flow<R> {
    return flow {
        coroutineScope {
            // Null means nothing from other yet, so a null emitted by other also skips.
            val latestB = AtomicReference<B>()
            val sourceDone = AtomicBoolean(false)
            // Collects other concurrently with the source inside the same scope.
            val otherJob = launch {
                try {
                    other.collect { latestB.set(it) }
                } catch (e: CancellationException) {
                    // cancellation of the other flow cancels the whole scope while the source is running
                    if (!sourceDone.get()) this@coroutineScope.cancel(e)
                }
            }
            // Source values that arrive before other's first value are dropped, not buffered.
            this@withLatestFrom.collect { a ->
                val b = latestB.get() ?: return@collect
                emit(transform(a, b))
            }
            sourceDone.set(true)
            otherJob.cancel()
        }
    }
}
