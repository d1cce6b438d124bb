package app.http.cache

import java.io.File

/**
 * Creates a [DiskCacheRouter] that manages multiple disk cache backends.
 *
 * Besides the default cache in [directory], each additional cache is represented
 * by a unique cacheId (String) and its own target directory and maxSizeBytes.
 */
class DiskCacheFactory private constructor(
    private val directory: File,
    private val maxSizeBytes: Long,
    private val otherDirectories: Map<String, Pair<File, Long>>
) {
    /**
     * Creates a DiskCacheFactory
     * @param directory           the location which holds the cache files.
     * @param maxSizeBytes        the maximum number of bytes that the cache can hold.
     */
    constructor(directory: File, maxSizeBytes: Long) : this(directory, maxSizeBytes, emptyMap())

    /**
     * Collects custom caches by id. The default cache comes from the builder's own directory and
     * size.
     */
    class Builder(private val directory: File, private val maxSizeBytes: Long) {
        private val diskCaches = HashMap<String, Pair<File, Long>>()

        /**
         * Adds a non-default disk cache.
         * @param cacheId             the id for the cache to enable [app.http.cache.CacheAffinity.CustomAffinity].
         * @param directory           the location which holds the cache files.
         * @param maxSizeBytes        the maximum number of bytes that the cache can hold.
         */
        fun addDiskCache(cacheId: String, directory: File, maxSizeBytes: Long): Builder {
            // put returns the earlier mapping when the id is already present. In that case require
            // throws IllegalArgumentException, after the new entry has already replaced the old
            // one.
            require(diskCaches.put(cacheId, directory to maxSizeBytes) == null) {
                "Duplicate disk cache id: $cacheId"
            }

            return this
        }

        fun build() = DiskCacheFactory(directory, maxSizeBytes, diskCaches)
    }

    fun create(fileSystem: okhttp3.internal.io.FileSystem): DiskCacheRouter {
        // The default cache is always opened, even when every request uses a custom affinity.
        val defaultDiskCache = DiskCache.open(directory, maxSizeBytes, fileSystem)
        // Each custom cache opens with its own directory and size limit. All of them share
        // fileSystem.
        val customDiskCaches = if (otherDirectories.isEmpty()) emptyMap() else otherDirectories.mapValues {
            DiskCache.open(it.value.first, it.value.second, fileSystem)
        }
        return DiskCacheRouter(defaultDiskCache, customDiskCaches)
    }
}
