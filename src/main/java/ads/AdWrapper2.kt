/*
 * Wraps an ad item so it also carries the AdMarker type, forwarding every property and method,
 * including equals, hashCode and toString, to the wrapped item.
 */
package ads

import app.impressions.MetricsTrackingTraits
import com.zennolix.android.ui.common.bindings.ad.AdMarker

class AdWrapper2<T : BannerAd2>(ad: AdItem<out T>) : AdItem<T>, AdMarker {

    private val delegate: AdItem<T> = ad

    override val content: T
        get() = delegate.content

    override fun getDurationMillis(): Long = delegate.getDurationMillis()

    override fun getAdUnitId(): String = delegate.getAdUnitId()

    override val trackingTraits: MetricsTrackingTraits get() = delegate.trackingTraits

    override val kind: Int get() = delegate.kind

    override fun isClickable(): Boolean = delegate.isClickable()

    /**
     * wrapper.equals(x) gives whatever the wrapped item's equals gives for x, so a wrapper equals
     * the bare item it wraps; whether item.equals(wrapper) holds depends on the item's own equals.
     */
    override fun equals(other: Any?): Boolean = delegate == other

    override fun getTrackers(): AdItem.AdTrackingUrls = delegate.getTrackers()

    override fun getPosition(): ViewPool = delegate.getPosition()

    override val offset: Int get() = delegate.offset

    override val title: String get() = delegate.title

    override fun hashCode(): Int = delegate.hashCode()

    override fun isVisible(): Boolean = delegate.isVisible()

    override fun getDelayMillis(isSwipe: Boolean): Long = delegate.getDelayMillis(isSwipe)

    override fun getSlidePosition(): Int = delegate.getSlidePosition()

    override val id: String get() = delegate.id

    override val itemId2: String get() = delegate.itemId2

    override fun toString(): String = delegate.toString()
}
