package com.zennolix.android.ui.div

import app.analytics.ErrorReporting
import android.content.Context
import android.util.Log
import com.zennolix.android.ui.common.base.MainUiObserverHub
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import com.yandex.images.SharedBitmapLruCache
import com.yandex.images.b0_2
import com.yandex.images.e_2
import com.yandex.images.g_2
import com.yandex.images.h0_2
import com.yandex.images.k0_2
import com.yandex.images.o0_2
import com.yandex.images.o_2
import com.yandex.images.s0_2
import com.yandex.images.t0_2
import com.yandex.images.u_2
import com.yandex.images.x0_2
import com.yandex.images.y0_2
import app.imagecache.TrimmingImageCache
import java.io.IOException
import logging.DebugLogger
import logging.stackTraceString
import okhttp3.OkHttpClient
import utils.container
import app.image.getDynamicUrl

/**
 * Adapts imageManager requests to the jf callback API, and stops observing the UI once its context
 * goes away.
 */
class DivImageLoader(
    private val imageManager: javax.inject.Provider<b0_2>
) : com.yandex.div.core.images.DivImageLoader, UiContextObserver {

    override fun loadImage(imageUrl: String, callback: com.yandex.div.core.images.DivImageDownloadCallback): com.yandex.div.core.images.LoadReference {
        val request: o_2 = imageManager.get().a(getDynamicUrl(imageUrl))
        request.b(CallbackBitmapListener(callback))
        return ImageRequestHandle(request)
    }

    override fun loadImageBytes(imageUrl: String, callback: com.yandex.div.core.images.DivImageDownloadCallback): com.yandex.div.core.images.LoadReference {
        val request: o_2 = imageManager.get().a(getDynamicUrl(imageUrl))
            .a(true)
        request.b(CallbackBitmapListener(callback))
        return ImageRequestHandle(request)
    }

    override fun onContextAvailable(parentUi: RootUi) {}

    /**
     * The factory registers this loader with MainUiObserverHub, so it removes itself here after
     * calling b() on the manager.
     */
    override fun onContextUnavailable() {
        imageManager.get().b()
        MainUiObserverHub.removeObserver(this)
    }

    private class ImageRequestHandle(private val request: o_2) : com.yandex.div.core.images.LoadReference {
        override fun cancel() = request.cancel()
    }

    private class CallbackBitmapListener(private val callback: com.yandex.div.core.images.DivImageDownloadCallback) : u_2() {

        override fun a(): String {
            return callback.a()
        }

        override fun d() {
            callback.c()
        }

        override fun e(cachedBitmap: e_2) {
            // This when has no else branch, so a new source value in b0_2.a_2 fails compilation
            // until it is mapped here.
            val source = when (cachedBitmap.d()) {
                b0_2.a_2.NETWORK -> com.yandex.div.core.images.BitmapSource.NETWORK
                b0_2.a_2.DISK -> com.yandex.div.core.images.BitmapSource.DISK
                b0_2.a_2.MEMORY -> com.yandex.div.core.images.BitmapSource.MEMORY
            }
            val result = com.yandex.div.core.images.CachedBitmap(cachedBitmap.a(), cachedBitmap.b(), cachedBitmap.c(), source)
            callback.d(result)
        }

        override fun b() {
            callback.b()
        }
    }

    /**
     * Defers building x0_2, and reading the OkHttpClient, until the image manager first uses this
     * handler.
     */
    internal class LazyNetImageHandler(
        httpClientProvider: Lazy<OkHttpClient>,
        errorReporter: ErrorReporting
    ) : s0_2() {

        /**
         * A synchronized lazy keeps no value when its initializer throws, so every later call
         * retries building the delegate.
         */
        private val httpClientLazy: Lazy<x0_2> =
            lazy { x0_2(httpClientProvider.value) }
        private val errorReporter: ErrorReporting = errorReporter

        private fun resolveDelegate(): x0_2 = httpClientLazy.value

        // Logs the failure and returns null when the delegate can't be created.
        private fun resolveDelegateOrNull(): x0_2? {
            return try {
                resolveDelegate()
            } catch (t: Throwable) {
                if (DebugLogger.isEnabled()) {
                    val message = stackTraceString(t)
                    Log.e("Lessy", DebugLogger.callerInfo(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
                null
            }
        }

        private fun reportLoadFailure(netImage: o0_2, t: Throwable) {
            errorReporter.reportError("ui.div.imageHandler.failed", "LazyNetImageHandlerProxy failed to load ${netImage.i()}", t)
        }

        /**
         * If the delegate can't be built, the failure is reported and the image is declared
         * unhandled instead of crashing.
         */
        override fun a(netImage: o0_2): Boolean {
            val delegate = try {
                resolveDelegate()
            } catch (t: Throwable) {
                reportLoadFailure(netImage, t)
                return false
            }
            return delegate.a(netImage)
        }

        @Throws(IOException::class)
        override fun c(netImage: o0_2): s0_2.a_2 {
            // Reports the failure, then rethrows the original throwable so the caller still sees
            // why loading failed.
            val delegate = try {
                resolveDelegate()
            } catch (t: Throwable) {
                reportLoadFailure(netImage, t)
                throw t
            }
            return delegate.c(netImage)
        }

        /**
         * These queries fall back to the base class result when the delegate is missing; that
         * failure is logged only when DebugLogger is on and is never reported.
         */
        override fun d(): Boolean {
            return resolveDelegateOrNull()
                ?.d()
                ?: super.d()
        }

        override fun e(info: t0_2?): Boolean {
            return resolveDelegateOrNull()
                ?.e(info)
                ?: super.e(info)
        }

        override fun f(): Boolean {
            return resolveDelegateOrNull()
                ?.f()
                ?: super.f()
        }

        override fun b(): Int {
            return resolveDelegateOrNull()
                ?.b()
                ?: super.b()
        }
    }

    object DivImageLoaderFactory {
        fun createDefault(context: Context): com.yandex.div.core.images.DivImageLoader {
            val picassoProvider = context.container().pushManager
            // Thread-unsafe mode: this lazy is only read inside httpClientLazy's synchronized
            // initializer.
            return createImageLoader(context, lazy(LazyThreadSafetyMode.NONE) { picassoProvider.okHttpClient })
        }

        fun createImageLoader(context: Context, httpClientProvider: Lazy<OkHttpClient>): com.yandex.div.core.images.DivImageLoader {
            val root = context.container()
            val appContext = context.applicationContext
            val errorReporter = root.sessionMetrics
            val scheduler = root.schedulerProvider
            // One config object serves both the bitmap cache and the manager builder.
            val cacheSize = DivImageConfig
            val imageLoaderConfig = g_2(appContext, cacheSize, SharedBitmapLruCache(), null)
            val loader = TrimmingImageCache(imageLoaderConfig)
            root.clockSource.register(loader)
            val imageManager = h0_2.a(appContext, loader)
                .d(cacheSize)
                .c(scheduler.backgroundExecutor)
                .a(LazyNetImageHandler(httpClientProvider, errorReporter))
                .a(y0_2(appContext))
                .b()

            // The lambda's loader is the DivImageLoader, not the TrimmingImageCache above;
            // onContextUnavailable removes it again.
            return DivImageLoader(imageManager).also { loader ->
                MainUiObserverHub.addObserver(loader)
            }
        }
    }

    private object DivImageConfig : k0_2 {

        override fun a(): String = "com.zennolix.android.div"
    }
}
