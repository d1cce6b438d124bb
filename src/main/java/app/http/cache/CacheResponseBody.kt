/*
 * A ResponseBody that reads a cached entry's body through a SnapshotSource and exposes that
 * source's snapshot and DiskCacheKey, so callers can reach the underlying disk entry. The
 * secondary constructor takes raw header strings and parses the length, and withSource rebuilds
 * the body around a new source while keeping the same type and length.
 */
package app.http.cache

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okhttp3.internal.cache.DiskLruCache
import okio.BufferedSource
import okio.buffer

class CacheResponseBody private constructor(
    private val contentType: String?,
    private val contentLength: Long,
    private val source: SnapshotSource
) : ResponseBody() {
    private val bodySource: BufferedSource
    val snapshot: DiskLruCache.Snapshot
    val headers: DiskCacheKey

    /**
     * This constructor takes the length before the type, the reverse of the primary constructor's
     * order.
     */
    constructor(
        contentLength: String?, contentType: String?,
        cacheResponseSource: SnapshotSource
    ) : this(
        contentType,
        contentLength?.toLongOrNull() ?: -1L,
        cacheResponseSource
    )

    fun withSource(cacheResponseSource: SnapshotSource): CacheResponseBody {
        return CacheResponseBody(contentType, contentLength, cacheResponseSource)
    }

    override fun contentLength(): Long = contentLength

    override fun contentType(): MediaType? = contentType?.let { it.toMediaTypeOrNull() }

    override fun source(): BufferedSource = bodySource

    init {
        // The buffer is created once, so every call to source() returns the same stream.
        this.bodySource = source.buffer()
        this.snapshot = source.snapshot
        this.headers = source.key
    }
}
