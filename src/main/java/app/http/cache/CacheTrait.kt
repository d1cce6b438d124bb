package app.http.cache

import okhttp3.Request

/**
 * Tagged on a request, it replaces the strategy's key and its check of whether a stored entry, saved
 * under [cacheEntryUrl], fits the request.
 */
interface CacheTrait {
    fun getCacheKey(strategy: CacheStrategy2, request: Request): String

    fun shouldUseCache(strategy: CacheStrategy2, request: Request, cacheEntryUrl: String): Boolean
}
