/*
 * Cache entry around an already-open buffered source; construction throws IllegalArgumentException
 * unless cacheDirectory is an existing directory. source returns the held buffer, opens the file
 * only when no buffer is held, and throws once the entry is closed.
 */
package app.diskcache

import bolt.util.closeQuietly
import java.io.File
import java.io.IOException
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

internal class SourceCacheEntry(
    source: BufferedSource,
    private val cacheDirectory: File,
    override val metadata: CacheEntry.Metadata?
) : CacheEntry() {

    val fileSystem: FileSystem get() = FileSystem.SYSTEM
    private var file: Path? = null
    private var closed = false
    private var bufferedSource: BufferedSource? = source

    init {
        require(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
    }

    override val source: BufferedSource
        @Synchronized get() {
            checkNotClosed()
            bufferedSource?.let { return it }
            // file!! throws NullPointerException if no file path has been set.
            val source = fileSystem.source(file!!).buffer()
            bufferedSource = source
            return source
        }

    @Throws(IOException::class)
    @Synchronized override fun close() {
        closed = true
        bufferedSource?.closeQuietly()
        // Deleting a set file can throw IOException, which close declares.
        file?.let { fileSystem.delete(it) }
    }

    private fun checkNotClosed() {
        check(!closed) { "closed" }
    }
}
