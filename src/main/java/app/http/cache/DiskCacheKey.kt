/*
 * Pairs an entry key with the affinity that picks its disk cache. Equality and hashing use both
 * fields, so the same cacheKey under default and custom affinity names distinct entries.
 */
package app.http.cache

/**
 * Composite key containing all the info to use the correct disk cache.
 */
class DiskCacheKey(
    val cacheKey: String,
    val cacheAffinity: CacheAffinity
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiskCacheKey) return false

        if (cacheKey != other.cacheKey) return false
        if (cacheAffinity != other.cacheAffinity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cacheKey.hashCode()
        result = 31 * result + cacheAffinity.hashCode()
        return result
    }

    override fun toString(): String = "DiskCacheKey(cacheKey=$cacheKey, cacheAffinity=$cacheAffinity)"
}
