/*
 * A sink for per-request timings; @AnyThread marks record as callable from any thread.
 */
package app.metrics3

import androidx.annotation.AnyThread

@AnyThread
interface TimingCollector {
    fun record(method: String, handlerMillis: Long, bridgeMillis: Long)
}
