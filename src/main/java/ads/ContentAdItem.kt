/*
 * Presents a banner item and its content as an ad item at a given list offset and slide position.
 * Almost every property is read from the banner item. Identity combines the banner id with the
 * offset and slide position, so the same banner placed twice, or shown as different slides, gives
 * distinct items.
 */
package ads

import app.impressions.MetricsTrackingTraits

open class ContentAdItem<Content : BannerAd2>(
    private val item: BannerAdItem,
    override val content: Content,
    final override val offset: Int, private val slidePos: Int
) : AdItem<Content> {

    final override fun getDurationMillis(): Long = item.timeMillis

    final override fun getAdUnitId(): String = item.actionDeepLink


    final override val trackingTraits: MetricsTrackingTraits
        get() = item.trackingTraits

    final override val kind: Int
        get() = item.priority

    override fun isClickable(): Boolean = AdDefaults.isClickable(this)

    final override fun getTrackers(): AdItem.AdTrackingUrls = item.flags

    override fun isVisible(): Boolean = AdDefaults.isVisible(this)

    final override fun getDelayMillis(isSwipe: Boolean): Long {
        return item.getDelay(isSwipe)
    }

    final override fun getPosition(): ViewPool = item.position

    final override fun getSlidePosition(): Int = slidePos

    final override val title: String
        get() = item.title

    final override val id: String
        get() = item.key


    final override val itemId2: String
        get() = item.slug


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is AdItem<*>) {
            // Any AdItem with the same id, offset and slide position counts as equal, not only a
            // ContentAdItem.
            id == other.id && offset == other.offset && slidePos == other.getSlidePosition()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // With id hash h, offset 2 and slide 1, the result is ((h+5381)*33+2)*33+1, wrapping on
        // Int overflow.
        return ((id.hashCode() + 5381) * 33 + offset) * 33 + slidePos
    }

    override fun toString(): String {
        // Clickable items add the slide index to the string, while others show only the slug and
        // offset.
        return if (isClickable()) {
            "$itemId2:$offset:slide[$slidePos]"
        } else {
            "$itemId2:$offset"
        }
    }
}
