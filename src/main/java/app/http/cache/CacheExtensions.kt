/*
 * Extension helpers on DiskCache that let tags attached to a request override the cache strategy.
 * Each one looks up a tagged object of a given type and uses its answer, and falls back to the
 * strategy's own method when the tag is absent or returns null.
 */
package app.http.cache

import okhttp3.Request
import okhttp3.Response

fun DiskCache.varyFieldsOf(response: Response, request: Request): Set<String> {
    val customVaryFields = request.tag(VaryFields::class.java)
    return if (customVaryFields != null) {
        customVaryFields.varyFields(strategy, response, request)
            ?: strategy.getVaryFieldNames(response, request)
    } else {
        strategy.getVaryFieldNames(response, request)
    }
}

/**
 * The key and the affinity are resolved independently, so a request may override one and not the
 * other.
 */
fun DiskCache.cacheStrategyOf(request: Request): DiskCacheKey {
    val cacheKey = request.tag(CacheTrait::class.java)?.getCacheKey(strategy, request)
        ?: strategy.getCacheKey(request)

    val affinity = request.tag(CacheStrategyFactory::class.java)?.createStrategy(strategy, request)
        ?: strategy.getCacheAffinity(request)

    return DiskCacheKey(cacheKey, affinity)
}

fun DiskCache.isCacheable(response: Response, request: Request): Boolean {
    return request.tag(CacheEligibility::class.java)?.allowsCachedResponse(strategy, response, request)
        ?: strategy.isCacheable(response, request)
}
