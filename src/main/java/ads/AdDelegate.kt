/*
 * Wraps another banner ad and forwards content, position, size and tracking queries to it, while
 * keeping its own state, viewed and dismissed flags, and label. init, bind, unbind and recycle
 * throw, so the delegate is driven through reset, markViewed, markDismissed, applyHeaderState and
 * release instead. Equality and hash follow the wrapped ad, so two delegates over the same ad
 * compare equal.
 */
package ads

import android.content.Context
import androidx.annotation.MainThread

import ads.AdItem.AdTrackingUrls
import ads.AdSource.Loader.LoadedAd
import ads.BannerAd.BannerAdState
import app.feed.metrics.ClearableItemMetrics
import app.feed.metrics.DismissableItemMetrics
import app.impressions.MetricsTrackingTraits
import app.util.UuidGenerator
import com.zennolix.android.model.AbstractScreenParams
import com.zennolix.android.ui.home.header.NativeAdLoadResult

class AdDelegate(private val wrapped: BannerAd<*>) : BannerAd<AdSource> {
    companion object {
        /**
         * Shared by every delegate as its trackingTraits: the factory defaults with the visibility
         * actions replaced by dismiss and clear metrics.
         */
        private val config = BannerAd2.Factory.defaultTraits().copy(visibilityActions = listOf(DismissableItemMetrics(), ClearableItemMetrics()))
    }

    private var _state: BannerAdState = BannerAdState.Detached
    var isViewed: Boolean = false
        private set
    var isDismissed: Boolean = false
        private set
    /**
     * Built on first release and seeded from the generator's current seed.
     */
    private val cache by lazy { UuidGenerator(UuidGenerator.currentSeed()) }

    override fun recycle() { throw UnsupportedOperationException() }
    override fun release() { label = cache.nextUuid() }

    override fun init(ctx: Context) {
        throw UnsupportedOperationException()
    }

    override fun bind(ctx: Context, adScreenParams: AbstractScreenParams?, preferableSize: AdPreferableSize?): LoadedAd {
        throw UnsupportedOperationException()
    }

    override fun unbind() {
        throw UnsupportedOperationException()
    }

    override val sizeProvider: AdHeightCalculator
        get() = wrapped.sizeProvider
    override fun getDelayMillis(isSwipe: Boolean): Long = wrapped.getDelayMillis(isSwipe)
    override fun isVisible(): Boolean = wrapped.isVisible()
    override fun getSlidePosition(): Int = wrapped.getSlidePosition()
    override fun getPosition(): ViewPool = wrapped.getPosition()
    override fun getTrackers(): AdTrackingUrls = wrapped.getTrackers()
    override fun isClickable(): Boolean = wrapped.isClickable()
    override fun getAdUnitId(): String = wrapped.getAdUnitId()
    override val content: AdSource
        get() = wrapped.content
    override fun getDurationMillis(): Long = wrapped.getDurationMillis()
    override val isRendered: Boolean
        get() = wrapped.isRendered
    /**
     * Derived from the delegate's own state rather than the wrapped ad's, so this is true only
     * after reset.
     */
    override val isLoaded: Boolean get() = getState() == BannerAdState.BoundAndLoaded
    override fun setActive(active: Boolean) { wrapped.setActive(active) }

    override fun getState(): BannerAdState = _state
    override val expiry: Long? get() = wrapped.expiry
    /**
     * Starts empty. It is later set either to a header result's request id or to a fresh UUID on
     * release.
     */
    override var label: String = ""
        private set
    override val kind: Int get() = wrapped.kind
    override val title: String
        get() = wrapped.title
    override val id: String
        get() = wrapped.id
    override val itemId2: String
        get() = wrapped.itemId2
    override val offset: Int
        get() = wrapped.offset
    override fun isReady(): Boolean = wrapped.isReady()
    override val trackingTraits: MetricsTrackingTraits get() = config

    /**
     * Marks the delegate bound and loaded and clears both flags. Because setActive forwards, this
     * also marks the wrapped ad inactive.
     */
    fun reset() {
        _state = BannerAdState.BoundAndLoaded
        isViewed = false
        isDismissed = false
        setActive(false)
    }

    fun applyHeaderState(state: NativeAdLoadResult) {
        label = state.directRequestId
    }

    fun markViewed() { isViewed = true }
    fun markDismissed() { isDismissed = true }

    /**
     * Matches equals, since both use the wrapped ad.
     */
    override fun hashCode(): Int = wrapped.hashCode()
    override fun equals(other: Any?) = (other === this || other is AdDelegate && other.wrapped == wrapped)
}
