package app.http.cache

/**
 * Controls which disk cache backend is selected for a given request.
 * Only relevant with [DiskCacheFactory].
 */
sealed class CacheAffinity {
    /** Routes to the default disk cache. */
    object DefaultAffinity : CacheAffinity()
    /**
     * Routes to a named disk cache.
     *
     * @param cacheId The cache identifier. Must match a cache id registered in [DiskCacheFactory].
     */
    data class CustomAffinity(val cacheId: String) : CacheAffinity() {
        /**
         * Replaces the data-class default text with Custom(cacheId=...).
         */
        override fun toString(): String = "Custom(cacheId=$cacheId)"
    }
}
