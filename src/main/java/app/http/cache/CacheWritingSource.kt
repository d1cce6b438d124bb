/*
 * Tees a response Source into a cache entry's body. The entry is committed at end of stream and
 * aborted on a read failure or an early close. A shared closed flag ensures this happens at most
 * once.
 */
package app.http.cache

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.internal.cache.CacheRequest
import okhttp3.internal.discard
import okio.Buffer
import okio.Source
import okio.Timeout
import okio.buffer

/**
 * A response source that sends all read data to both the caller and the cache.
 */
internal class CacheWritingSource @Throws(IOException::class) constructor(
    private val source: Source,
    private val cacheRequest: CacheRequest
) : Source {

    private var closed = false
    private val cacheSink = cacheRequest.body().buffer()

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead: Long
        try {
            bytesRead = source.read(sink, byteCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                cacheRequest.abort() // Failed to write a complete cache response.
            }
            throw e
        }
        if (bytesRead == -1L) {
            if (!closed) {
                closed = true
                cacheSink.close() // The cache response is complete!
            }
            return -1
        }
        // source.read appended bytesRead bytes to the end of sink, so copying starts at sink.size
        // - bytesRead; for example, a 100-byte sink after a 30-byte read copies offsets 70 to 99.
        sink.copyTo(cacheSink.buffer, sink.size - bytesRead, bytesRead)
        cacheSink.emitCompleteSegments()
        return bytesRead
    }

    override fun timeout(): Timeout = source.timeout()

    @Throws(IOException::class)
    override fun close() {
        // discard tries to drain the remaining input through read within 5 seconds, which commits
        // the entry; if draining fails, the partial entry is aborted.
        if (!closed && !discard(5, TimeUnit.SECONDS)) {
            closed = true
            cacheRequest.abort()
        }
        source.close()
    }
}
