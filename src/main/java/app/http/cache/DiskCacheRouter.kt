/*
 * Resolves each DiskCacheKey's affinity to a single DiskLruCache and forwards get, edit and remove
 * to it using the key's cacheKey. DefaultAffinity uses the default cache, and custom caches are
 * looked up by cacheId.
 */
package app.http.cache

import java.io.IOException
import okhttp3.internal.cache.DiskLruCache

/**
 * Routes disk cache operations to the appropriate disk cache
 * based on the cache affinity in [DiskCacheKey].
 */
class DiskCacheRouter(
    private val defaultDiskCache: DiskLruCache,
    private val customDiskCaches: Map<String, DiskLruCache>
) {
    /**
     * An id missing from customDiskCaches throws IllegalArgumentException instead of returning
     * null, so all three operations fail that way for unknown ids.
     */
    private fun selectDiskCache(cacheAffinity: CacheAffinity): DiskLruCache =
        when (cacheAffinity) {
            CacheAffinity.DefaultAffinity -> defaultDiskCache
            is CacheAffinity.CustomAffinity -> customDiskCaches[cacheAffinity.cacheId]
                ?: throw IllegalArgumentException("Unknown disk cache id: ${cacheAffinity.cacheId}")
        }

    @Throws(IOException::class)
    fun getSnapshot(key: DiskCacheKey): DiskLruCache.Snapshot? =
        selectDiskCache(key.cacheAffinity).get(key.cacheKey)

    @Throws(IOException::class)
    fun edit(key: DiskCacheKey): DiskLruCache.Editor? =
        selectDiskCache(key.cacheAffinity).edit(key.cacheKey)

    @Throws(IOException::class)
    fun remove(key: DiskCacheKey) {
        selectDiskCache(key.cacheAffinity).remove(key.cacheKey)
    }
}
