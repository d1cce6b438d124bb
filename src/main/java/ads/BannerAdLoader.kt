/*
 * Manages banner ads for one screen. It keeps a queue of loaded results for each loader tag,
 * starts loads when views are requested, and uses observeAds to publish the bound ads that can now
 * be filled. preloadAds sets the current ads and drops loaders, queues and template subscriptions
 * for tags no longer used. loadAd allows one request per tag at a time; its callback goes through
 * onBindResult to the main thread, then onLoaded caches the result and notifies the bound ads of
 * that tag. Native results that have div templates get a template load before they are handed on.
 */
package ads

import ads.AdSource.Loader.LoadError
import ads.AdSource.Loader.LoadedAd
import ads.banner.BannerTemplateLoader
import android.content.Context
import androidx.annotation.MainThread
import androidx.collection.ArraySet
import app.analytics.EpochClock
import app.di.AppComponent3
import app.session.SessionStartObserver
import com.zennolix.android.model.AbstractScreenParams
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.model.calibrator.Configs
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.common.bindings.ad.NativeAdResultHolder
import com.yandex.mobile.ads.nativeads.NativeAdType
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.ArrayDeque

class BannerAdLoader(
        private val time: EpochClock,
        private val metrics: BannerAdMetrics,
        private val calibratorConfigs: Configs?,
        private val adDivTemplateLoader: BannerTemplateLoader
) : AdManager, UiContextObserver, SessionStartObserver {

    /**
     * The ads last passed to preloadAds; release and onContextUnavailable empty it.
     */
    private var ads: List<BannerAd<*>> = emptyList()

    /**
     * Tags with a request in flight: loadAd starts a request only if adding the tag succeeds, and
     * onLoaded removes it.
     */
    private val pendingAdTags = hashSetOf<AdTag>()
    private val loaders = hashMapOf<AdTag, AdSource.Loader>()
    /**
     * FIFO queue of unused results per tag. createViewWithSize polls it, and canLoad caps its size
     * at getMaxPerLoader.
     */
    private val cache = hashMapOf<AdTag, ArrayDeque<LoadedAd>>()
    /**
     * Results kept for a particular ad with offset placement; createAdView hands each one out
     * once.
     */
    private val positionCache = hashMapOf<BannerAd<*>, LoadedAd>()
    private val adsSubject: PublishSubject<List<BannerAd<*>>> = PublishSubject.create()
    /**
     * Tags of the current ads; onLoaded destroys results for any other tag.
     */
    private var activeAdTags = ArraySet<AdTag>()
    private val templateLoads = hashMapOf<AdTag, BannerTemplateLoader.BannerObserver>()
    private var recyclingAd: BannerAd<*>? = null
    /**
     * -1 means the setting has not been read yet; onSessionStart sets it back so the next
     * getMaxPerLoader reads the settings again.
     */
    @Volatile
    private var maxPerLoader: Int = -1

    private fun clearPositionCache() {
        positionCache.values.forEach { it.destroy() }
        positionCache.clear()
    }

    /**
     * Lazily reads directPlacementCache and clamps negatives to 0, so -3 becomes 0. Missing
     * configs or a missing setting also give 0, and with 0 canLoad is always false.
     */
    private fun getMaxPerLoader(): Int {
        var result = maxPerLoader
        if (result == -1) {
            result = calibratorConfigs?.getSettings()?.directPlacementCache?.coerceAtLeast(0) ?: 0
            maxPerLoader = result
        }
        return result
    }

    /**
     * Compares position by position, first by equality and then by content, so an equal ad whose
     * content changed counts as different.
     */
    private fun isSameAds(ads: List<BannerAd<*>>, newAds: List<BannerAd<*>>): Boolean {
        if (ads.size != newAds.size) {
            return false
        }
        newAds.forEachIndexed { i, ad ->
            if (ads[i] != ad) {
                return false
            }
            if (ads[i].content != ad.content) {
                return false
            }
        }
        return true
    }

    @MainThread
    override fun preloadAds(ctx: Context, newAds: Collection<BannerAd<*>>, adScreenParams: AbstractScreenParams?) {
        val oldAds = ads
        ads = newAds.toList()

        // ads is replaced even when the two lists match; only the pruning and the emit are
        // skipped.
        if (isSameAds(oldAds, ads)) {
            return
        }

        val activeAdTags = ArraySet<AdTag>(ads.size)
        activeAdTags.run {
            val actualAds = mutableListOf<BannerAd<*>>()
            ads.forEach {
                val loaderTag = it.content.tag
                // A bound ad that is either unloaded or ready can be filled right away if its
                // tag's queue already holds a result; these ads are emitted once pruning is done.
                if ((!it.isLoaded || it.isReady()) && it.getState() == BannerAd.BannerAdState.Bound) {
                    val resultList = cache[loaderTag]
                    if (!resultList.isNullOrEmpty()) {
                        actualAds.add(it)
                    }
                }
                // Every tag is kept, including tags of ads that cannot be filled yet.
                add(loaderTag)
            }
            // Drop everything that belongs to loaders no longer used by the current ads
            pendingAdTags.retainAll(this)
            loaders.forEach {
                if (it.key !in this) {
                    // Loaders for unused tags are reset before they are removed from the map.
                    it.value.reset()
                }
            }
            loaders.keys.removeAll { it !in this }

            cache.run {
                forEach {
                    if (it.key !in activeAdTags) {
                        // Queued results of dropped tags are destroyed, not just forgotten.
                        it.value.forEach { it.destroy() }
                    }
                }
                keys.removeAll { it !in activeAdTags }
            }

            templateLoads.run {
                forEach {
                    if (it.key !in activeAdTags) {
                        adDivTemplateLoader.unsubscribe(it.value)
                    }
                }
                keys.removeAll { it !in activeAdTags }
            }

            // Assigned only after pruning, because onLoaded uses this set to reject results.
            this@BannerAdLoader.activeAdTags = this

            removeStaleResults(ads)
            if (actualAds.isNotEmpty()) {
                adsSubject.onNext(actualAds)
            }
        }
    }

    private fun canLoad(loaderTag: AdTag): Boolean {
        // Pending requests are not counted. With a limit of 2, a queue of 1 gives true and a queue
        // of 2 gives false.
        val count = cache[loaderTag]?.size ?: 0
        return count < getMaxPerLoader()
    }

    @MainThread
    private fun onLoaded(loaderTag: AdTag, result: LoadedAd?): Boolean {
        // The tag is cleared even when the result is discarded, so a later loadAd for it can
        // start.
        pendingAdTags.remove(loaderTag)
        // Results of loaders that are no longer active are discarded
        if (result == null || loaderTag !in activeAdTags) {
            result?.destroy()
            return false
        }
        // The result is queued before the emit, so subscribers that then call createViewWithSize
        // find it. Returns true only when some bound ad of this tag was notified.
        cacheResult(loaderTag, result)
        val loadedAds = mutableListOf<BannerAd<*>>()
        ads.forEach {
            if (it.getState() == BannerAd.BannerAdState.Bound && it.content.tag == loaderTag) {
                loadedAds.add(it)
            }
        }
        // With no bound ad for the tag, the result stays queued for later use.
        if (loadedAds.isEmpty()) {
            return false
        }
        adsSubject.onNext(loadedAds)
        return true
    }

    private fun cacheResult(loaderTag: AdTag, result: LoadedAd) {
        (cache.getOrPut(loaderTag) { ArrayDeque() }).add(result)
    }

    private fun removeStaleResults(ads: List<BannerAd<*>>) {
        // An explicit iterator lets entries be removed while iterating.
        positionCache.iterator().run {
            while (hasNext()) {
                val entry = next()
                // A cached view is dropped when its ad is gone or the ad's source has changed
                val ad = ads.find { it == entry.key }
                if (ad == null || ad.content != entry.key.content) {
                    entry.value.destroy()
                    remove()
                }
            }
        }
    }

    @MainThread
    private fun loadAd(ctx: Context, ad: BannerAd<*>, adScreenParams: AbstractScreenParams?, preferableSize: AdPreferableSize?) {
        val adSource = ad.content
        val loaderTag = adSource.tag
        // If a request for this tag is already pending, the call does nothing.
        if (pendingAdTags.add(loaderTag)) {
            val loader = loaders.getOrPut(loaderTag) { adSource.loader }
            ad.release()
            val startTime = time.currentEpochMillis()
            val params = AdRequestParams.AdRequestParamsBuilder(ad.label).apply {
                preferableSize?.let {
                    setPreferableSize(preferableSize)
                }
            }.setAdScreenParams(adScreenParams).build()
            // loadTime is the time from startTime until the callback. Results are always routed
            // through onBindResult, which moves the work to the main thread.
            loader.load(ctx, ad, params) { result, error ->
                result?.loadTime = time.currentEpochMillis() - startTime
                val timestamp = time.currentEpochMillis()
                if (adSource is AdContent && result is NativeAdResultHolder && adSource.divTemplates != null) {
                    val templateTag = result.result.adType.let {
                        // A null native ad type falls back to the MEDIA template.
                        if (it == null) NativeAdType.MEDIA else it
                    }
                    val templateUrl = adSource.divTemplates[templateTag.value]
                    val observer = BannerTemplateLoader.BannerObserver { template, templateError ->
                        template?.cachedId = time.currentEpochMillis() - timestamp
                        metrics.reportLoaded(ad, template, templateError, templateUrl)
                        onBindResult(template, ad, loaderTag, ctx, adScreenParams, preferableSize)
                    }
                    if (templateUrl != null) {
                        // Storing the observer lets preloadAds unsubscribe it once the tag goes
                        // unused. A newer load for the same tag replaces it.
                        templateLoads[loaderTag] = observer
                        adDivTemplateLoader.loadBanner(templateUrl, observer, result)
                    } else {
                        // With no template for the type, the load is reported as error 100504. The
                        // native result is destroyed, and null goes on, so onLoaded only clears
                        // the pending tag.
                        val bannerTemplateError = LoadError(100504, "Cannot find template url with type: ${templateTag.value}")
                        metrics.reportLoaded(ad, null, bannerTemplateError, null)
                        MainThreadRunner.runOnMainThread { result.destroy() }
                        onBindResult(null, ad, loaderTag, ctx, adScreenParams, preferableSize)
                    }
                } else {
                    metrics.reportLoaded(ad, result, error)
                    onBindResult(result, ad, loaderTag, ctx, adScreenParams, preferableSize)
                }
            }
        }
    }

    @MainThread
    override fun createAdView(ad: BannerAd<*>): LoadedAd? {
        // Only offset-placed ads get their kept result back; remove makes sure it is returned
        // once.
        if (ad.getPosition() is ViewPool.OffsetPlacement) {
            positionCache.remove(ad)?.let {
                it.bind(ad)
                return it
            }
        }
        return null
    }

    @MainThread
    override fun createViewWithSize(ctx: Context, ad: BannerAd<*>, adScreenParams: AbstractScreenParams?,
                                    preferableSize: AdPreferableSize?): LoadedAd? {
        // Takes the oldest queued result for the tag. If there is none, a load starts and null is
        // returned; the ad is filled later through observeAds.
        val result = cache[ad.content.tag]?.poll()
        if (result != null) {
            result.bind(ad)
            return result
        }
        loadAd(ctx, ad, adScreenParams, preferableSize)
        return null
    }

    @MainThread
    override fun showAd(ctx: Context, ad: BannerAd<*>, adScreenParams: AbstractScreenParams?, preferableSize: AdPreferableSize?) {
        val loaderTag = ad.content.tag
        // Loads only while the tag's queue is below the limit, so showAd tops up the queue instead
        // of growing it.
        if (canLoad(loaderTag)) {
            loadAd(ctx, ad, adScreenParams, preferableSize)
        }
    }

    override fun observeAds(): Observable<List<BannerAd<*>>> = adsSubject

    @MainThread
    override fun release() {
        // The list is cleared before recycling, so onLoaded calls made during recycling find no
        // ads to notify.
        val copy = ads
        ads = emptyList()
        copy.forEach { ad ->
            if (ad.isLoaded && ad.getState() != BannerAd.BannerAdState.Detached) {
                // While set, bindAdView caches the result of this ad instead of passing it to onLoaded
                recyclingAd = ad
                // finally clears recyclingAd even if recycle throws, so later bindAdView calls are
                // not queued by mistake.
                try {
                    ad.recycle()
                } finally {
                    recyclingAd = null
                }
            }
        }
        clearPositionCache()
    }

    @MainThread
    override fun bindAdView(ad: BannerAd<*>, result: LoadedAd) {
        // The result is recycled before it is kept, queued or destroyed.
        result.recycle()
        val loaderTag = ad.content.tag
        // For a ready ad with offset placement, the result is kept for that ad and any earlier
        // result is destroyed; for other placements it is destroyed.
        if (ad.isReady()) {
            if (ad.getPosition() is ViewPool.OffsetPlacement) {
                positionCache.put(ad, result)?.destroy()
            } else {
                result.destroy()
            }
        } else if (ad === recyclingAd) {
            cacheResult(loaderTag, result)
        } else {
            // Otherwise it is handled as a fresh load result.
            onLoaded(loaderTag, result)
        }
    }

    private fun onBindResult(result: LoadedAd?, ad: BannerAd<*>, loaderTag: AdTag, ctx: Context,
                             adScreenParams: AbstractScreenParams?, preferableSize: AdPreferableSize?) {
        MainThreadRunner.runOnMainThread {
            // If a non-null result reached no bound ad, another request for this ad starts while
            // the queue is under the limit, which fills the queue up to getMaxPerLoader.
            if (!onLoaded(loaderTag, result) && result != null && canLoad(loaderTag)) {
                loadAd(ctx, ad, adScreenParams, preferableSize)
            }
        }
    }

    @MainThread
    override fun onContextUnavailable() {
        // Tears down all ads, requests, subscriptions, queued results and kept results at once.
        ads = emptyList()
        pendingAdTags.clear()
        adDivTemplateLoader.unsubscribeAll()
        loaders.forEach {
            it.value.reset()
        }
        loaders.clear()
        cache.forEach {
            it.value.forEach { it.destroy() }
        }
        cache.clear()
        clearPositionCache()
    }

    @MainThread
    override fun onContextAvailable(parentUi: RootUi) = Unit

    override fun onSessionStart(appContext: Context, module: AppComponent3, isFirst: Boolean) {
        maxPerLoader = -1
    }
}
