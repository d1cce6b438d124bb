/*
 * Prefetches promo banner images with Picasso, one batch per screen. Each banner's first layout
 * slot gives an image chosen for the display density, and a new batch for a screen disposes the
 * earlier one.
 */
package com.zennolix.android.model

import android.annotation.SuppressLint
import io.reactivex.Completable
import io.reactivex.Flowable
import app.image.loadUrl
import app.picasso.PicassoProvider
import app.util.ImageDensityPicker
import com.zennolix.android.dto.Promo
import com.squareup.picasso.Callback
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.ArrayBlockingQueue

@SuppressLint("CheckResult")
class PromoImagePreloader(
    private val resourcesProvider: ResourcesProvider,
    private val picassoProvider: PicassoProvider
) {
    private val pendingDownloads = mutableMapOf<Promo.Screen, Disposable>()

    fun preloadPromo(screen: Promo.Screen, promo: Promo) {
        val density = resourcesProvider.getResources().displayMetrics.density
        // Banners without slots, and slots for which pickImage returns null, are skipped.
        val layouts = promo.banners.mapNotNull { it.layout.slots.firstOrNull() }
        val urls = layouts.mapNotNull { ImageDensityPicker.pickImage(density, it.images) }

        val disposable = preloadUrls(urls)

        // put returns the earlier disposable for this screen, and disposing it stops that batch's
        // remaining downloads.
        pendingDownloads.put(screen, disposable)?.dispose()
    }

    private fun preloadUrls(urls: List<String>): Disposable {
        // An empty list yields an already disposed handle, and nothing is subscribed.
        if (urls.isEmpty()) return Disposables.disposed()
        val queue = ArrayBlockingQueue<String>(urls.size, false, urls)
        // generate emits one queued URL per request and completes once poll returns null. With its
        // default unbounded concurrency, flatMapCompletable starts each download without waiting
        // for the earlier ones.
        return Flowable.generate<String> { emitter ->
            queue.poll()?.also(emitter::onNext) ?: emitter.onComplete()
        }
            .flatMapCompletable { loadUrlCompletable(it) }
            .subscribe()
    }

    private fun loadUrlCompletable(url: String): Completable {
        return Completable.create { emitter ->
            picassoProvider.get()
                .loadUrl(url)
                .fetch(object : Callback {
                    override fun onSuccess() {
                        emitter.onComplete()
                    }

                    // A failed image does not stop the remaining downloads.
                    override fun onError(e: Exception) {
                        emitter.onComplete()
                    }
                })
        }
    }

}
