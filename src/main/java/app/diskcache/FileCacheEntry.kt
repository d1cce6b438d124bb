/*
 * Cache entry backed by a file path. The first read of source opens the file, and later reads
 * return that same buffer. close marks the entry closed and quietly closes the buffer and any
 * extra closeable, after which source throws IllegalStateException.
 */
package app.diskcache

import bolt.util.closeQuietly
import java.io.Closeable
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

internal class FileCacheEntry(
    private val file: Path,
    val fileSystem: FileSystem,
    val diskCacheKey: String?,
    private val closeable: Closeable?,
    override val metadata: CacheEntry.Metadata?
) : CacheEntry() {

    private var closed = false
    private var bufferedSource: BufferedSource? = null

    override val source: BufferedSource
        @Synchronized get() {
            checkNotClosed()
            bufferedSource?.let { return it }
            val source = fileSystem.source(file).buffer()
            bufferedSource = source
            return source
        }

    @Synchronized override fun close() {
        closed = true
        bufferedSource?.closeQuietly()
        closeable?.closeQuietly()
    }

    private fun checkNotClosed() {
        check(!closed) { "closed" }
    }
}
