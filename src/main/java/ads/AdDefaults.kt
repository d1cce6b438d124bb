package ads

import com.zennolix.android.ui.common.bindings.ad.PromoSlotAd

/**
 * What an ad item is unless it says otherwise.
 */
object AdDefaults {
    /** Only the slides of a slider are clicked one by one; -1 is an item that is no slide. */
    fun isClickable(item: AdItem<*>): Boolean = item.getSlidePosition() != -1

    /**
     * A "special" banner (the Special* banner events) is one shown over the screen rather than in
     * its list: the floater, whose content is a PromoSlotAd.
     */
    fun isVisible(item: AdItem<*>): Boolean = item.content is PromoSlotAd
}
