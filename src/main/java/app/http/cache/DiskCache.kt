package app.http.cache

import java.io.File
import java.io.IOException
import okhttp3.Headers
import okhttp3.Response
import okhttp3.Request
import okhttp3.internal.cache.CacheRequest
import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.closeQuietly
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.io.FileSystem
import okio.ByteString.Companion.encodeUtf8
import okio.GzipSource
import okio.Source

/**
 * Responses on disk, keyed by the [strategy] and the request's cache traits. Each entry holds two
 * values: the [Entry] metadata and the body.
 */
class DiskCache(val strategy: CacheStrategy2, private val router: DiskCacheRouter) {

    constructor(strategy: CacheStrategy2, directory: File, maxSizeBytes: Long) :
        this(strategy, DiskCacheFactory(directory, maxSizeBytes))

    constructor(strategy: CacheStrategy2, config: DiskCacheFactory) : this(strategy, config.create(FileSystem.SYSTEM))

    /**
     * The stored response for [request], or null when there is none, it cannot be read, or it does
     * not fit the request (by the CacheTrait tag or the strategy's URL match, and the vary headers).
     * The caller owns the body of a returned response.
     */
    fun get(request: Request): Response? = find(request)?.second

    private fun find(request: Request): Pair<Entry, Response>? {
        val key = cacheStrategyOf(request)
        val snapshot = try {
            router.getSnapshot(key)
        } catch (e: IOException) {
            null
        } ?: return null
        val entry = try {
            Entry(snapshot.getSource(ENTRY_METADATA))
        } catch (e: IOException) {
            snapshot.closeQuietly()
            return null
        }
        val useCache = request.tag(CacheTrait::class.java)?.shouldUseCache(strategy, request, entry.getUrl())
            ?: strategy.matchesUrl(request, entry.getUrl())
        if (!useCache || !entry.matches(request)) {
            snapshot.closeQuietly()
            return null
        }
        return entry to entry.toResponse(SnapshotSource(snapshot.getSource(ENTRY_BODY), key, snapshot))
    }

    /**
     * The stored body for [request] whatever its freshness, unzipped when it was stored gzipped;
     * null when nothing fitting is stored.
     */
    fun openSource(request: Request): Source? {
        val (entry, response) = find(request) ?: return null
        val body = response.body ?: return null
        return if (entry.isGzipped()) GzipSource(body.source()) else body.source()
    }

    /**
     * Starts writing [response] to the cache; its request's [varyFields] are stored to match later
     * requests. Null when it is not stored: only GET responses without "Vary: *" are.
     */
    fun put(response: Response, varyFields: Set<String>): CacheRequest? {
        val request = response.request
        if (request.method != "GET" || "*" in varyFields) {
            return null
        }
        val entry = Entry(response, varyHeaders(request, varyFields))
        val editor = try {
            router.edit(cacheStrategyOf(request))
        } catch (e: IOException) {
            null
        } ?: return null
        return try {
            entry.writeTo(editor.newSink(ENTRY_METADATA))
            CacheWriter(editor.newSink(ENTRY_BODY), editor)
        } catch (e: IOException) {
            abortQuietly(editor)
            null
        }
    }

    /**
     * Rewrites the metadata of the entry that [cached] was read from with the headers of
     * [network], keeping the stored body.
     */
    fun update(cached: Response, network: Response) {
        val body = cached.body as? CacheResponseBody ?: return
        val request = network.request
        val entry = Entry(network, varyHeaders(request, varyFieldsOf(network, request)))
        val editor = try {
            body.snapshot.edit()
        } catch (e: IOException) {
            null
        } ?: return
        try {
            entry.writeTo(editor.newSink(ENTRY_METADATA))
            editor.commit()
        } catch (e: IOException) {
            abortQuietly(editor)
        }
    }

    /**
     * A copy of [cachedResponse] reading its entry from a fresh snapshot, so that it outlives the
     * copy served to the caller; null when the response is not from this cache or the entry is gone.
     */
    fun revalidationResponse(cachedResponse: Response): Response? {
        val body = cachedResponse.body as? CacheResponseBody ?: return null
        val key = body.headers
        val snapshot = try {
            router.getSnapshot(key)
        } catch (e: IOException) {
            null
        } ?: return null
        return cachedResponse.newBuilder()
            .body(body.withSource(SnapshotSource(snapshot.getSource(ENTRY_BODY), key, snapshot)))
            .build()
    }

    @Throws(IOException::class)
    fun removeEntry(key: DiskCacheKey) {
        router.remove(key)
    }

    /**
     * The request's values of each vary field. A field the request lacks is stored with one empty
     * value, which Entry.matches accepts for a request that lacks it too.
     */
    private fun varyHeaders(request: Request, varyFields: Set<String>): Headers {
        val builder = Headers.Builder()
        for (field in varyFields) {
            val values = request.headers(field)
            if (values.isEmpty()) {
                builder.add(field, "")
            } else {
                values.forEach { builder.add(field, it) }
            }
        }
        return builder.build()
    }

    private fun abortQuietly(editor: DiskLruCache.Editor) {
        try {
            editor.abort()
        } catch (ignored: IOException) {
        }
    }

    companion object {
        private const val VERSION = 201105
        private const val ENTRY_METADATA = 0
        private const val ENTRY_BODY = 1
        private const val ENTRY_COUNT = 2

        /** The MD5 hex of [value], a valid file name for the disk cache. */
        fun keyOf(value: String): String = value.encodeUtf8().md5().hex()

        /** The constructor is internal to OkHttp; the cache format is the one OkHttp's own Cache uses. */
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        fun open(directory: File, maxSizeBytes: Long, fileSystem: FileSystem): DiskLruCache =
            DiskLruCache(fileSystem, directory, VERSION, ENTRY_COUNT, maxSizeBytes, TaskRunner.INSTANCE)
    }
}
