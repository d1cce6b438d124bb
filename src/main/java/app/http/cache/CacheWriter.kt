/*
 * Adapts a DiskLruCache editor to OkHttp's CacheRequest. Writes go to the sink returned by body(),
 * and a shared closed flag makes the edit end exactly once: closing the sink commits it and abort
 * abandons it.
 */
package app.http.cache

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.internal.closeQuietly
import okhttp3.internal.cache.CacheRequest
import okhttp3.internal.cache.DiskLruCache
import okio.ForwardingSink
import okio.Sink

class CacheWriter(
    private val sink: Sink,
    private val editor: DiskLruCache.Editor
) : CacheRequest {
    private val closed = AtomicBoolean()
    private val forwardingSink = object : ForwardingSink(sink) {
        override fun close() {
            // Whichever of close or abort wins this flag does its work, and the other becomes a
            // no-op.
            if (closed.compareAndSet(false, true)) {
                super.close()
                editor.commit()
            }
        }
    }

    override fun abort() {
        if (!closed.compareAndSet(false, true)) return

        sink.closeQuietly()
        try {
            editor.abort()
        } catch (ignored: IOException) {
        }
    }

    override fun body(): Sink {
        return forwardingSink
    }
}
