/*
 * Builds the app's single Picasso instance and the OkHttp client under it, lazily on first use. A
 * request goes from Picasso into PicassoDownloader, which strips per-URL cache options and tags
 * the request. It then passes through OkHttp3Downloader and a caching fetcher that keeps disk
 * caches by affinity. It ends at the OkHttp client with its Accept header, metrics interceptor and
 * event listener. get() and okHttpClient read the same lazily created pair, so whichever is called
 * first builds both.
 */
package app.picasso

import android.content.Context
import android.graphics.Bitmap
import app.analytics.MetricsReporter
import app.build.AppEnvironment
import app.build.AppFlags
import app.http.CachedFetcherFactory
import app.http.cache.DiskCacheFactory
import app.metrics.RequestTagger
import app.metrics.TimingListenerFactory
import app.perf.PerfTestSetup
import app.util.addHeaderInterceptor
import app.util.applyDefaultProtocols
import com.zennolix.android.metrics.TechMetricsInterceptor
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.ui.common.base.MainUiObserverHub
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient

internal class DefaultPicassoProvider(
    private val appContext: Context,
    private val env: AppEnvironment,
    private val time: DateUtils2,
    private val techMetrics: MetricsReporter,
    private val httpCachingClientFactory: CachedFetcherFactory,
    private val endpointCallTagHelper: RequestTagger,
    private val endpointCallEventListenerFactory: TimingListenerFactory
) : PicassoProvider {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first callers still get one pair;
     * indicators and logging are passed as off.
     */
    private val picassoPairLazy = lazy { createPicasso(false) }

    private val picassoPair: Pair<Picasso, OkHttpClient>
        get() = picassoPairLazy.value

    /**
     * This is the plain client, not the caching fetcher the downloader wraps, so calls made
     * through it do not go through the affinity disk caches configured below.
     */
    override val okHttpClient: OkHttpClient
        get() = picassoPair.second

    override fun get(): Picasso = picassoPair.first

    private fun createPicasso(isPicassoIndicatorsEnabled: Boolean): Pair<Picasso, OkHttpClient> {
        var okBuilder = OkHttpClient.Builder().applyDefaultProtocols()
            .addHeaderInterceptor("Accept", "image/webp, */*")
        // perf builds skip the tech metrics interceptor
        if (!AppFlags.IS_PERF) {
            okBuilder = okBuilder.addInterceptor(TechMetricsInterceptor(time, techMetrics).also { MainUiObserverHub.addObserver(it) })
        }
        if (AppFlags.IS_PERF) {
            PerfTestSetup(appContext.packageName)
        }
        okBuilder = okBuilder.eventListener(endpointCallEventListenerFactory.create())
        val okHttpClient = okBuilder.build()
        val cacheDir = env.picassoCacheDir
        // Each custom affinity's cacheId maps to its own directory and size cap, 64 MiB for
        // stories and 12 MiB for calibrator, while the base cache dir takes the budget the
        // environment computes for it.
        val picassoCachingConfig = DiskCacheFactory.Builder(cacheDir, env.cacheBudget(cacheDir))
            .addDiskCache(CacheAffinitySource.StoriesAffinitySource.affinity.cacheId, env.storiesDir, 64L * 1024 * 1024)
            .addDiskCache(CacheAffinitySource.CalibratorAffinitySource.affinity.cacheId, env.picassoCalibratorDir, 12L * 1024 * 1024)
            .build()
        val httpCachingClient = httpCachingClientFactory.createConfigCachedFetcher(okHttpClient, picassoCachingConfig)
        val okHttpDownloader = OkHttp3Downloader(httpCachingClient)
        val downloader = PicassoDownloader(okHttpDownloader, endpointCallTagHelper)
        // memory cache takes a third of the app's memory class
        val memoryClassByteSize = env.memoryClassMb * 1024 * 1024
        // For example a 192 MB memory class gives 201,326,592 bytes and a 67,108,864-byte (64 MiB)
        // LRU cache.
        val memoryCacheSize = memoryClassByteSize / 3
        val picasso = Picasso.Builder(appContext)
            .defaultBitmapConfig(Bitmap.Config.RGB_565)
            .memoryCache(LruCache(memoryCacheSize))
            .downloader(downloader)
            .build()
        picasso.setIndicatorsEnabled(isPicassoIndicatorsEnabled)
        picasso.setLoggingEnabled(isPicassoIndicatorsEnabled)
        return Pair(picasso, okHttpClient)
    }
}
