/*
 * Drives an AdFloaterView from a list of promo ad items. setItems compares the list with the items
 * already loaded, removes stale ads and starts loading new ones. An item with an animation config
 * is fetched as a Lottie animation through the caching HTTP client; otherwise it is loaded as a
 * density-specific image through Picasso, and a failed Lottie load falls back to that image.
 * Finished content goes to the view, and the bottom-offset callback fires only when the offset
 * changes. All loads share one CompositeDisposable, which clear() disposes along with the view
 * contents and the loaded set.
 */
package com.zennolix.android.ui.common.views

import ads.AdItem
import android.graphics.Bitmap
import app.http.cache.CachePolicy
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.bindings.ad.PromoSlotAd
import io.reactivex.disposables.CompositeDisposable
import app.image.loadBitmap
import app.image.setVisibleOrGone
import app.http.CachedFetcher
import app.picasso.PicassoProvider
import app.util.CrashLogger
import rd.ThrowableFormatter.describeThrowable
import io.reactivex.Scheduler
import app.scheduler.AndroidSchedulers

class AdFloaterPresenter(private val view: AdFloaterView,
                         private val scheduler: Scheduler,
                         private val animatedSet: MutableSet<String>,
                         private val picassoProvider: PicassoProvider,
                         private val httpCachingClient: CachedFetcher,
                         private val onBottomOffsetChanged: (offset: Int) -> Unit,
                         adClickAction: (AdItem<*>) -> Unit,
                         metricsTracker: ViewImpressionTracker) {

    /**
     * Items whose load has been started; setItems compares against this set, so AdItem equality
     * decides which items are new or stale.
     */
    private val loadedItems = mutableSetOf<AdItem<PromoSlotAd>>()
    private val disposables = CompositeDisposable()
    private val resources = view.resources
    private val picasso
        get() = picassoProvider.get()

    /**
     * Starts at 0, so an offset of 0 from the first shown item is never reported.
     */
    private var lastBottomOffset = 0

    init {
        view.adClickAction = adClickAction
        view.metricsTracker = metricsTracker
    }

    private fun applyContent(floater: AdItem<PromoSlotAd>, content: AdFloaterContent) {
        // animatedSet.add returns true only when the id was not yet in the set, so the view is
        // told to animate an id just once; clear() does not empty this set.
        view.showAd(floater, content, animatedSet.add(floater.id))
        // A null offset from getBottomOffset skips the callback entirely.
        floater.content.getBottomOffset(view.context, view.height)?.toInt()?.let { offset ->
            if (offset != lastBottomOffset) {
                onBottomOffsetChanged(offset)
                lastBottomOffset = offset
            }
        }
    }

    private fun loadLottie(floater: AdItem<PromoSlotAd>, config: AdFloaterLottieConfig) {
        // The fetch is subscribed on the injected scheduler and the parse in map runs before
        // observeOn, so only the callbacks that touch the view are moved to the main thread.
        disposables.add(httpCachingClient
                .fetchBody(config.url, CachePolicy.DEFAULT, null)
                .subscribeOn(scheduler)
                .map { body -> parseLottie(floater, body) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ composition ->
                    onLottieLoaded(floater, config, composition)
                }, { throwable ->
                    onLottieLoadFailed(floater, throwable)
                }))
    }

    private fun parseLottie(floater: AdItem<PromoSlotAd>, body: String): LottieComposition {
        val result = LottieCompositionFactory.fromJsonStringSync(body, floater.id)
        // A failed parse rethrows the factory's exception, so the stream's error path and then the
        // image fallback handle it.
        return result.value ?: throw result.exception!!
    }

    private fun onLottieLoaded(floater: AdItem<PromoSlotAd>, config: AdFloaterLottieConfig, composition: LottieComposition) {
        CrashLogger.d { "floater lottie loaded = $floater" }
        applyContent(floater, AdFloaterContent.LottieContent(composition, config))
    }

    private fun onLottieLoadFailed(floater: AdItem<PromoSlotAd>, throwable: Throwable) {
        CrashLogger.e { "floater lottie load failed = ${describeThrowable(throwable)}" }
        loadFallbackImage(floater)
    }

    private fun loadFallbackImage(floater: AdItem<PromoSlotAd>) {
        // The image URL depends on screen density; when none is returned, the item stays in
        // loadedItems but shows nothing.
        val url = floater.content.formatForDensity(resources.displayMetrics.density)
        if (url != null) {
            loadImage(floater, url)
        }
    }

    private fun loadImage(floater: AdItem<PromoSlotAd>, url: String) {
        disposables.add(picasso
                .loadBitmap(url)
                .subscribe({ bitmap ->
                    onImageLoaded(floater, bitmap)
                }, this::onImageLoadFailed))
    }

    private fun onImageLoaded(floater: AdItem<PromoSlotAd>, bitmap: Bitmap) {
        CrashLogger.d { "floater image loaded = $floater" }
        applyContent(floater, AdFloaterContent.ImageContent(bitmap))
    }

    /**
     * Only logs; the item stays in loadedItems, so later setItems calls do not retry it.
     */
    private fun onImageLoadFailed(throwable: Throwable) {
        CrashLogger.e { "floater image load failed = ${describeThrowable(throwable)}" }
    }

    private fun loadItem(floater: AdItem<PromoSlotAd>) {
        val config = floater.content.animationConfig
        if (config != null) {
            loadLottie(floater, config)
        } else {
            loadFallbackImage(floater)
        }
    }

    /**
     * Disposes pending loads before emptying loadedItems, so a later setItems reloads every item.
     */
    fun clear() {
        disposables.clear()
        view.clearAll()
        loadedItems.clear()
    }

    fun setItems(items: List<AdItem<PromoSlotAd>>) {
        // remove items
        val itemsToRemove = loadedItems - items.toSet()
        // Items loaded earlier but absent from the new list are dropped from the set and from the
        // view.
        loadedItems.removeAll(itemsToRemove)
        itemsToRemove.forEach(view::removeAd)

        // add items
        items.forEach { item ->
            if (!loadedItems.contains(item)) {
                // Already loaded items are skipped, so repeating the same list starts no new
                // loads.
                loadItem(item)
                loadedItems.add(item)
            }
        }
    }

    fun hide() {
        view.setVisibleOrGone(false)
    }

    fun pause() {
        view.untrackAll()
    }

    fun resume() {
        view.refreshMetrics()
    }

    fun show() {
        view.setVisibleOrGone(true)
    }
}
