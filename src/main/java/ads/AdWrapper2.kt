package ads

import app.impressions.MetricsTrackingTraits
import com.zennolix.android.ui.common.bindings.ad.AdMarker

/**
 * Forwards every member to the wrapped item and adds only the AdMarker type.
 */
class AdWrapper2<T : MetaOffer>(ad: AdItem<out T>) : AdItem<T>, AdMarker {

    /**
     * Unchecked cast that turns the out-projected item into AdItem<T>; nothing is checked at
     * runtime.
     */
    private val delegate: AdItem<T> = ad as AdItem<T>

    override val content: T
        get() = delegate.content

    override fun getDurationMillis(): Long = delegate.getDurationMillis()

    override fun getAdUnitId(): String = delegate.getAdUnitId()

    override fun getTrackingTraits(): MetricsTrackingTraits = delegate.getTrackingTraits()

    override fun getKind(): Int = delegate.getKind()

    override fun isClickable(): Boolean = delegate.isClickable()

    /**
     * Equality and hashCode both come from the wrapped item, so the two stay consistent for set
     * and map lookups.
     */
    override fun equals(other: Any?): Boolean = delegate == other

    override fun getTrackers(): AdItem.AdTrackingUrls = delegate.getTrackers()

    override fun getOffset(): Int = delegate.getOffset()

    override fun getTitle(): String = delegate.getTitle()

    override fun hashCode(): Int = delegate.hashCode()

    override fun isVisible(): Boolean = delegate.isVisible()

    override fun getDelayMillis(isSwipe: Boolean): Long = delegate.getDelayMillis(isSwipe)

    override fun getSlidePosition(): Int = delegate.getSlidePosition()

    override fun getId(): String = delegate.getId()

    override fun getItemId2(): String = delegate.getItemId2()

    override fun toString(): String = delegate.toString()
}
