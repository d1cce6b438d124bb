package app.http.cache

import okhttp3.Request

/**
 * Tagged on a request, it picks the disk cache for it; null leaves the choice to the strategy.
 */
fun interface CacheStrategyFactory {
    fun createStrategy(strategy: CacheStrategy2, request: Request): CacheAffinity?
}
