/*
 * Adapts an ImageLoader to the div image-loading interface: each load call rewrites the URL with
 * getDynamicUrl, starts an ImageRequest2 and returns a handle that cancels just that request.
 * Results come back through CallbackBitmapListener, which maps the loader's LoadSource onto
 * BitmapSource and wraps bitmap, uri and bytes in a CachedBitmap for the div callback. The factory
 * builds the ImageLoader over a TrimmingImageCache that it registers with the clock source, adds a
 * network fetcher whose OkHttp-backed HttpImageFetcher is created on first use plus a local
 * fetcher, and registers the result with MainUiObserverHub. When the UI context goes away, all
 * requests are cancelled and the loader unregisters itself.
 */
package com.zennolix.android.ui.div

import app.analytics.ErrorReporting
import android.content.Context
import android.util.Log
import com.zennolix.android.ui.common.base.MainUiObserverHub
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import com.yandex.images.BaseFetcher
import com.yandex.images.DefaultImageCache
import com.yandex.images.HttpImageFetcher
import com.yandex.images.ImageConfig
import com.yandex.images.ImageLoader
import com.yandex.images.ImageLoaders
import com.yandex.images.ImageRequest
import com.yandex.images.ImageRequest2
import com.yandex.images.ImageRequestListener
import com.yandex.images.ImageResult
import com.yandex.images.LocalImageFetcher
import com.yandex.images.NetworkState
import com.yandex.images.SharedBitmapLruCache
import app.imagecache.TrimmingImageCache
import java.io.IOException
import app.util.CrashLogger as DebugLogger
import app.util.stackTraceString
import okhttp3.OkHttpClient
import app.image.getAppComponent
import app.image.getDynamicUrl

class DivImageLoader(
    private val imageManager: javax.inject.Provider<ImageLoader>
) : com.yandex.div.core.images.DivImageLoader, UiContextObserver {

    override fun loadImage(imageUrl: String, callback: com.yandex.div.core.images.DivImageDownloadCallback): com.yandex.div.core.images.LoadReference {
        // The request is built from the rewritten URL, not the raw imageUrl, so any cache key or
        // log sees the getDynamicUrl form.
        val request: ImageRequest2 = imageManager.get().load(getDynamicUrl(imageUrl))
        request.getUri(CallbackBitmapListener(callback))
        return ImageRequestHandle(request)
    }

    override fun loadImageBytes(imageUrl: String, callback: com.yandex.div.core.images.DivImageDownloadCallback): com.yandex.div.core.images.LoadReference {
        val request: ImageRequest2 = imageManager.get().load(getDynamicUrl(imageUrl))
            .withBytes(true)
        request.getUri(CallbackBitmapListener(callback))
        return ImageRequestHandle(request)
    }

    override fun onContextAvailable(parentUi: RootUi) {}

    /**
     * The factory registers this loader with MainUiObserverHub, so it removes itself here after
     * calling cancelAll() on the manager.
     */
    override fun onContextUnavailable() {
        imageManager.get().cancelAll()
        MainUiObserverHub.removeObserver(this)
    }

    /**
     * Cancelling through this handle affects only its own request, whereas onContextUnavailable
     * cancels every request on the manager.
     */
    private class ImageRequestHandle(private val request: ImageRequest2) : com.yandex.div.core.images.LoadReference {
        override fun cancel() = request.cancel()
    }

    private class CallbackBitmapListener(private val callback: com.yandex.div.core.images.DivImageDownloadCallback) : ImageRequestListener() {

        override fun getUrl(): String? {
            return callback.a()
        }

        override fun retry() {
            callback.c()
        }

        override fun onError(cachedBitmap: ImageResult) {
            // This when has no else branch, so a new source value in ImageLoader.LoadSource fails compilation
            // until it is mapped here.
            val source = when (cachedBitmap.source) {
                ImageLoader.LoadSource.NETWORK -> com.yandex.div.core.images.BitmapSource.NETWORK
                ImageLoader.LoadSource.DISK -> com.yandex.div.core.images.BitmapSource.DISK
                ImageLoader.LoadSource.MEMORY -> com.yandex.div.core.images.BitmapSource.MEMORY
            }
            // Fields are copied one by one with the mapped source; for example, a result whose
            // source is DISK reaches the callback as BitmapSource.DISK with the same bitmap, uri
            // and bytes.
            val result = com.yandex.div.core.images.CachedBitmap(cachedBitmap.bitmap, cachedBitmap.uri, cachedBitmap.bytes, source)
            callback.d(result)
        }

        override fun cancel() {
            callback.b()
        }
    }

    /**
     * Defers building HttpImageFetcher, and reading the OkHttpClient, until the image manager first uses this
     * handler.
     */
    internal class LazyNetImageHandler(
        httpClientProvider: Lazy<OkHttpClient>,
        errorReporter: ErrorReporting
    ) : BaseFetcher() {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls build one
         * HttpImageFetcher; if the initializer throws, nothing is cached and the next access tries
         * again.
         */
        private val httpClientLazy: Lazy<HttpImageFetcher> =
            lazy { HttpImageFetcher(httpClientProvider.value) }
        private val errorReporter: ErrorReporting = errorReporter

        private fun resolveDelegate(): HttpImageFetcher = httpClientLazy.value

        // Logs the failure and returns null when the delegate can't be created.
        private fun resolveDelegateOrNull(): HttpImageFetcher? {
            return try {
                resolveDelegate()
            } catch (t: Throwable) {
                if (DebugLogger.isLoggingEnabled()) {
                    val message = stackTraceString(t)
                    // Output is written only when DebugLogger logging is on; the line holds a
                    // class tag taken from a fresh Throwable, the thread name and the stack trace.
                    Log.e("Lessy", DebugLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
                null
            }
        }

        private fun reportLoadFailure(netImage: ImageRequest, t: Throwable) {
            errorReporter.reportError("ui.div.imageHandler.failed", "LazyNetImageHandlerProxy failed to load ${netImage.uri}", t)
        }

        /**
         * A failure to create the delegate is reported through errorReporter and turned into false
         * instead of an exception.
         */
        override fun canHandle(netImage: ImageRequest): Boolean {
            val delegate = try {
                resolveDelegate()
            } catch (t: Throwable) {
                reportLoadFailure(netImage, t)
                return false
            }
            return delegate.canHandle(netImage)
        }

        @Throws(IOException::class)
        override fun fetch(netImage: ImageRequest): BaseFetcher.FetchResult {
            // Unlike canHandle, fetch reports the creation failure and then rethrows it to the
            // caller.
            val delegate = try {
                resolveDelegate()
            } catch (t: Throwable) {
                reportLoadFailure(netImage, t)
                throw t
            }
            return delegate.fetch(netImage)
        }

        /**
         * This query and the three below fall back to the BaseFetcher defaults when the delegate
         * can't be built; they only log and never call errorReporter.
         */
        override fun isNetwork(): Boolean {
            return resolveDelegateOrNull()
                ?.isNetwork()
                ?: super.isNetwork()
        }

        override fun isConnectionSuitable(info: NetworkState?): Boolean {
            return resolveDelegateOrNull()
                ?.isConnectionSuitable(info)
                ?: super.isConnectionSuitable(info)
        }

        override fun isLocal(): Boolean {
            return resolveDelegateOrNull()
                ?.isLocal()
                ?: super.isLocal()
        }

        override fun getMaxConcurrentRequests(): Int {
            return resolveDelegateOrNull()
                ?.getMaxConcurrentRequests()
                ?: super.getMaxConcurrentRequests()
        }
    }

    object DivImageLoaderFactory {
        fun createDefault(context: Context): com.yandex.div.core.images.DivImageLoader {
            val picassoProvider = context.getAppComponent().pushManager
            // NONE adds no locking; pushManager is looked up now, but okHttpClient is read only
            // when LazyNetImageHandler first builds its fetcher.
            return createImageLoader(context, lazy(LazyThreadSafetyMode.NONE) { picassoProvider.okHttpClient })
        }

        fun createImageLoader(context: Context, httpClientProvider: Lazy<OkHttpClient>): com.yandex.div.core.images.DivImageLoader {
            val root = context.getAppComponent()
            val appContext = context.applicationContext
            val errorReporter = root.sessionMetrics
            val scheduler = root.schedulerProvider
            // The same DivImageConfig object serves as the cache config for DefaultImageCache and
            // as the loader config passed to setConfig.
            val cacheSize = DivImageConfig
            val imageLoaderConfig = DefaultImageCache(appContext, cacheSize, SharedBitmapLruCache(), null)
            val loader = TrimmingImageCache(imageLoaderConfig)
            // The trimming cache is added as an observer of clockSource, so it stays referenced
            // from there after this method returns.
            root.clockSource.addObserver(loader)
            val imageManager = ImageLoaders.newBuilder(appContext, loader)
                .setConfig(cacheSize)
                .setExecutor(scheduler.backgroundExecutor)
                .addHandler(LazyNetImageHandler(httpClientProvider, errorReporter))
                .addHandler(LocalImageFetcher(appContext))
                .build()

            // Registering here is what lets onContextUnavailable be called later and remove this
            // instance from the hub.
            return DivImageLoader(imageManager).also { loader ->
                MainUiObserverHub.addObserver(loader)
            }
        }
    }

    private object DivImageConfig : ImageConfig {

        override fun getName(): String = "com.zennolix.android.div"
    }
}
