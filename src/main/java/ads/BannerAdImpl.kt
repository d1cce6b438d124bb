/*
 * Banner ad whose views come from an ad manager. bind gets a loaded ad, records its load time as
 * expiry and sets the state to Bound or BoundAndLoaded. unbind and recycle return the state to
 * Detached, and recycle also hands the loaded ad back to the manager. The screen params and size
 * saved by bind are what init passes when it asks the manager to show the ad.
 */
package ads

import android.content.Context
import androidx.annotation.MainThread

import ads.AdSource.Loader.LoadedAd
import ads.BannerAd.BannerAdState
import app.util.UuidGenerator
import com.zennolix.android.model.AbstractScreenParams
import com.zennolix.android.ui.common.bindings.ad.AdContent
import com.zennolix.android.ui.common.bindings.ad.NativeAdResultHolder

class BannerAdImpl(item: BannerAdItem, offset: Int, slidePos: Int, private val loader: AdManager, override val content: AdSource, private val uuidProvider: UuidGenerator) :
    ContentAdItem<AdSource>(item, content, offset, slidePos), BannerAd<AdSource> {
    /**
     * AdContent supplies its own size calculator; any other source gets a zero-size one.
     */
    override val sizeProvider: AdHeightCalculator = if (content is AdContent) ContentAdSize(content) else ZeroAdSize()

    /**
     * Volatile so that a state written on the main thread is visible to reads from other threads.
     */
    @Volatile
    private var _state: BannerAdState = BannerAd.BannerAdState.Detached
    override fun getState(): BannerAdState = _state

    private var loadedAd: LoadedAd? = null
    private var adScreenParams: AbstractScreenParams? = null
    private var preferableSize: AdPreferableSize? = null
    private var adId: Long? = null
    override val expiry: Long? get() = adId

    override var isRendered: Boolean = false
        private set
    private var ready: Boolean = false
    override fun isReady(): Boolean = ready
    override var label: String = ""
        private set

    @MainThread
    override fun init(ctx: Context) {
        loader.showAd(ctx, this, adScreenParams = adScreenParams, preferableSize = preferableSize)
    }

    @MainThread
    override fun bind(ctx: Context, adScreenParams: AbstractScreenParams?, preferableSize: AdPreferableSize?): LoadedAd? {
        // Offset placements first ask the manager for a view and mark the ad ready if one comes
        // back. When that yields nothing, a view sized from the given params is requested, and a
        // result marks the ad not ready.
        if (loadedAd == null && getPosition() is ViewPool.OffsetPlacement) {
            loadedAd = loader.createAdView(this).also { if (it != null) setActive(true) }
        }
        if (loadedAd == null) {
            loadedAd = loader.createViewWithSize(ctx, this, adScreenParams, preferableSize).also { if (it != null) setActive(false) }
        }
        loadedAd?.let { adId = it.loadTime }

        _state = if (loadedAd != null) {
            BannerAd.BannerAdState.BoundAndLoaded
        } else {
            BannerAd.BannerAdState.Bound
        }
        // Rendered only when the loaded ad is a native result holder whose result is a slider ad;
        // any other case gives false.
        isRendered = (loadedAd as? NativeAdResultHolder)?.result?.isSliderAd ?: false
        // Saved after loading, so the views above use the arguments directly while init later
        // reuses these saved values.
        this.adScreenParams = adScreenParams
        this.preferableSize = preferableSize
        return loadedAd
    }

    @MainThread
    override fun unbind() {
        _state = BannerAd.BannerAdState.Detached
        isRendered = false
        loadedAd?.unbind()
        loadedAd = null
        // preferableSize is kept across unbind, so a later init still passes the last bound size.
        adScreenParams = null
    }

    @MainThread
    override fun recycle() {
        _state = BannerAd.BannerAdState.Detached

        isRendered = false
        // Takes the loaded ad and clears the field in one step, then passes the old ad to the
        // manager. Nothing happens if no ad was loaded.
        loadedAd.also { loadedAd = null } ?.let {
            loader.bindAdView(this, it)
        }
    }

    override val isLoaded: Boolean
        get() = _state == BannerAd.BannerAdState.BoundAndLoaded

    override fun setActive(active: Boolean) {
        ready = active
    }

    @MainThread
    override fun release() {
        // Each release assigns a new label from the injected generator.
        label = uuidProvider.nextUuid()
    }

    override fun toString(): String {
        return "$itemId2:$offset:${getState().name}"
    }
}
