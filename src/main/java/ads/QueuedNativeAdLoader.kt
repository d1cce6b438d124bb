/*
 * Serializes native ad requests through one shared SDK loader. Each loadContent call queues a
 * request; only the head of the queue is loading, and when the SDK reports success or failure, the
 * head is removed, the next request is started and the removed head's callback is given the
 * result. reset cancels every queued request and drops the loader and listener, so the next
 * request builds fresh ones. Queue access is guarded by this object's lock, and the listener's
 * cancel flag by the listener's own lock.
 */
package ads

import android.content.Context
import android.util.Log
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import app.util.CrashLogger
import app.util.causeChain
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import java.util.ArrayDeque

abstract class QueuedNativeAdLoader<Content : AdSource>(tag: AdTag) : AdContentLoader<Content>(tag) {
    private class AdLoadRequest(
        val ad: BannerAd<*>,
        val listener: LoadCallback,
        val config: NativeAdRequestConfiguration
    )

    /**
     * Per-request receiver of the outcome; exactly one of the three methods is expected for each
     * queued request.
     */
    interface LoadCallback {
        fun onAdLoaded(nativeAd: NativeAd)
        fun onFailed(error: AdSource.Loader.LoadError)
        fun onCancelled()
    }

    /**
     * Single SDK listener for the shared loader; since only the head is loading, every result it
     * hears belongs to the head request.
     */
    private inner class QueueListener : NativeAdLoadListener {
        /**
         * Set by reset so results arriving from a discarded loader do not remove requests from the
         * current queue.
         */
        private var cancelled = false

        @Synchronized
        private fun takeRequest(): AdLoadRequest? {
            if (!cancelled) {
                // The next load is started before the finished request's callback runs, so the
                // queue keeps moving even if that callback is slow.
                return takeNextRequest().also {
                    if (it == null && CrashLogger.isReportingEnabled()) {
                        Log.e("Shopwise", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} " +
                            "ads-load error request queue is empty")
                    }
                }
            }
            return null
        }

        @Synchronized
        fun cancel() {
            cancelled = true
        }

        override fun onAdLoaded(nativeAd: NativeAd) {
            takeRequest()?.let {
                if (CrashLogger.isLoggingEnabled()) {
                    Log.d("Shopwise", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} " +
                        "ads-load success ${it.ad.content} adType=${nativeAd.adType} "
                    )
                }
                // The SDK ad goes only to the callback of the request that was at the head.
                it.listener.onAdLoaded(nativeAd)
            }
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            takeRequest()?.let {
                if (CrashLogger.isReportingEnabled()) {
                    Log.e("Shopwise", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} "+
                        "ads-load error ${it.ad.content} " +
                        "errorCode: ${error.code} " +
                        "errorDescription: ${error.description}"
                    )
                }
                // The SDK error code is passed on unchanged; no exception details are attached.
                it.listener.onFailed(AdSource.Loader.LoadError(error.code))
            }
        }
    }

    /**
     * Created lazily by ensureLoader on the first enqueue and cleared by reset.
     */
    private var loader: NativeAdLoader? = null
    /**
     * FIFO of pending requests; the head is the one currently loading.
     */
    private val requests = ArrayDeque<AdLoadRequest>()
    private var listener: QueueListener? = null

    // Drops the finished head request and starts loading the next queued one.
    @Synchronized
    private fun takeNextRequest(): AdLoadRequest? =
        requests.remove()?.also { _ ->
            requests.peek()?.let { request ->
                loader?.loadAd(request.config)
            }
        }

    /**
     * Subclasses turn the SDK outcome for one ad into a LoadedAd or LoadError delivered through
     * onLoaded.
     */
    protected abstract fun createCallback(ctx: Context, ad: BannerAd<out Content>,
                                          onLoaded: (AdSource.Loader.LoadedAd?, AdSource.Loader.LoadError?) -> Unit
    ): LoadCallback

    protected abstract fun createRequestConfiguration(
        ctx: Context, ad: BannerAd<out Content>, params: AdRequestParams
    ): NativeAdRequestConfiguration

    @MainThread
    override fun loadContent(
        ctx: Context,
        ad: BannerAd<out Content>,
        params: AdRequestParams,
        onLoaded: (AdSource.Loader.LoadedAd?, AdSource.Loader.LoadError?) -> Unit
    ) {
        // Failures while building the callback, the configuration or starting the load are all
        // caught here.
        try {
            enqueue(ctx, AdLoadRequest(ad,
                createCallback(ctx, ad, onLoaded),
                createRequestConfiguration(ctx, ad, params)
            ))
        } catch (e: Exception) {
            if (CrashLogger.isReportingEnabled()) {
                Log.e("Shopwise", "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} " +
                    "ads-load error ${ad.content} ${e.causeChain()}"
                )
            }
            // On any such failure the caller still gets exactly one onLoaded call, with a null
            // result and a fixed error code.
            onLoaded(null, AdSource.Loader.LoadError(100501))
        }
    }

    @CallSuper
    @MainThread
    @Synchronized
    override fun reset() {
        // Cancelling the old listener first makes late results from the old loader get ignored.
        listener?.cancel()
        listener = null
        loader?.cancelLoading()
        loader = null
        // Every pending request, including the one loading, is told it was cancelled before the
        // queue is emptied.
        requests.forEach { it.listener.onCancelled() }
        requests.clear()
    }

    @Synchronized
    private fun enqueue(context: Context, request: AdLoadRequest) {
        try {
            val isFirst = requests.isEmpty()
            requests.add(request)
            // Only an empty queue starts a load directly; otherwise the head's completion will
            // start this request in turn.
            if (isFirst) {
                ensureLoader(context).loadAd(request.config)
            }
        } catch (e: Exception) {
            // A request whose load could not be started is taken back out so it does not block the
            // queue, and the error goes to loadContent.
            requests.remove(request)
            throw e
        }
    }

    /**
     * Reuses the existing loader; otherwise creates a listener and a loader together, built on the
     * application context.
     */
    private fun ensureLoader(ctx: Context): NativeAdLoader = loader ?: run {
        QueueListener().also { listener = it }.let { listener ->
            NativeAdLoader(ctx.applicationContext).apply {
                setNativeAdLoadListener(listener)
                loader = this
            }
        }
    }
}
