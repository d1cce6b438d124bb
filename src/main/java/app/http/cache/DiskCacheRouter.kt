package app.http.cache

import java.io.IOException

/**
 * Routes disk cache operations to the appropriate disk cache
 * based on the cache affinity in [DiskCacheKey].
 */
class DiskCacheRouter(
    private val defaultDiskCache: pm.d_2,
    private val customDiskCaches: Map<String, pm.d_2>
) {
    /**
     * An unregistered custom id throws IllegalArgumentException instead of falling back to the
     * default cache. Ids must have been added through DiskCacheFactory.Builder.
     */
    private fun selectDiskCache(cacheAffinity: CacheAffinity): pm.d_2 =
        when (cacheAffinity) {
            CacheAffinity.DefaultAffinity -> defaultDiskCache
            is CacheAffinity.CustomAffinity -> customDiskCaches[cacheAffinity.cacheId]
                ?: throw IllegalArgumentException("Unknown disk cache id: ${cacheAffinity.cacheId}")
        }

    /**
     * Reads, edits and removals all route by the same affinity, so an entry is always found in the
     * cache it was written to.
     */
    @Throws(IOException::class)
    fun getSnapshot(key: DiskCacheKey): pm.d_2.c_2? =
        selectDiskCache(key.cacheAffinity).h(key.cacheKey)

    @Throws(IOException::class)
    fun edit(key: DiskCacheKey): pm.d_2.e_2? =
        selectDiskCache(key.cacheAffinity).l(key.cacheKey)

    @Throws(IOException::class)
    fun remove(key: DiskCacheKey) {
        selectDiskCache(key.cacheAffinity).x(key.cacheKey)
    }
}
