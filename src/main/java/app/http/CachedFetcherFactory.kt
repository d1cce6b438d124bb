/*
 * Builds CachedFetcher instances that pair a disk cache with an OkHttp client. Each fetcher gets
 * its own DiskCache and CacheInterceptorFactory. All fetchers from one factory share the
 * revalidation executor, clock, placeholder resolver and request tagger. Callers choose between a
 * cache directory with a byte budget and a prebuilt cache configuration.
 */
package app.http

import app.build.AppEnvironment
import app.http.cache.CacheInterceptorFactory
import app.http.cache.CacheStrategy2
import app.http.cache.DefaultCacheStrategy
import app.http.cache.DiskCache
import app.http.cache.DiskCacheFactory
import app.metrics.RequestTagger
import app.util.BoundedExecutorFactory
import app.util.createThreadFactory
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.macros.PlaceholderResolver
import okhttp3.OkHttpClient
import java.io.File

class CachedFetcherFactory(
    private val env: AppEnvironment,
    private val time: DateUtils2,
    private val placeholderResolver: PlaceholderResolver,
    private val endpointCallTagHelper: RequestTagger
) {

    /**
     * Shared by every fetcher this factory creates, so its thread bounds apply across all their
     * caches together.
     */
    private val executor = BoundedExecutorFactory.createExecutor(2, 12,
        createThreadFactory("pool-cache-revalidate", 4))

    fun createFileCachedFetcher(
        httpClient: OkHttpClient,
        cacheDir: File,
        cacheMaxSizeBytes: Long? = null,
        cacheStrategy: CacheStrategy2? = null
    ): CachedFetcher {
        // Without an explicit size, the environment decides the budget for this directory.
        val maxBudgetBytes = cacheMaxSizeBytes ?: env.cacheBudget(cacheDir)
        val strategy = cacheStrategy ?: DefaultCacheStrategy()
        val cache = DiskCache(strategy, cacheDir, maxBudgetBytes)
        // The clock lambda reads the current time each time it is invoked rather than capturing
        // one value.
        val factory = CacheInterceptorFactory(cache, httpClient, executor, { time.nowMillis() })
        return CachedFetcher(cache, factory, placeholderResolver, endpointCallTagHelper)
    }

    fun createConfigCachedFetcher(
        httpClient: OkHttpClient,
        cacheConfig: DiskCacheFactory,
        cacheStrategy: CacheStrategy2? = null
    ): CachedFetcher {
        val strategy = cacheStrategy ?: DefaultCacheStrategy()
        val cache = DiskCache(strategy, cacheConfig)
        val factory = CacheInterceptorFactory(cache, httpClient, executor, { time.nowMillis() })
        return CachedFetcher(cache, factory, placeholderResolver, endpointCallTagHelper)
    }
}
