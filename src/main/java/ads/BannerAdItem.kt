/*
 * Wraps a promo banner with its parsed content and placement, and exposes the banner fields that
 * ad items read. Equality and hashing use only the banner's uuid. Two instances for the same
 * banner are therefore equal whatever their content or position. The factory returns null when the
 * content or the position cannot be built.
 */
package ads

import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.util.TextFormatter
import com.zennolix.android.dto.Promo

class BannerAdItem(
    val content: BannerAd2,
    val position: ViewPool,
    val actionDeepLink: String,
    private val banner: Promo.Banner,
) : MetricsTrackable {

    val bannerInfo = AdBannerConfig(banner)

    /**
     * Empty tracking URL lists become null rather than staying empty.
     */
    val flags = AdItem.AdTrackingUrls(
        banner.counters.view.takeIf { it.isNotEmpty() },
        banner.counters.click.takeIf { it.isNotEmpty() }
    )

    val timeMillis: Long get() = banner.requestTimestamp

    override val trackingTraits: MetricsTrackingTraits
        get() = content.trackingTraits

    val slug: String
        get() = banner.slug

    val key: String
        get() = banner.uuid


    val priority: Int
        get() = banner.position.ordernum

    val title: String
        get() = banner.layout.inventoryTitle

    val layoutType
        get() = banner.layout.type

    /**
     * Swipe views use the slot view delay; all other views use the banner view delay.
     */
    fun getDelay(isSwipe: Boolean) =
        if (isSwipe) banner.counters.slotViewDelay else banner.counters.bannerViewDelay

    override fun toString(): String {
        return TextFormatter.describeObject(
            this,
            "slug" to slug,
            "screen" to position.screen,
            "layout" to layoutType
        )
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is BannerAdItem && key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    companion object Factory {
        fun create(creationContext: BannerAd2.CreationContext, banner: Promo.Banner): BannerAdItem? {
            val content = BannerAd2.Factory.create(creationContext, banner) ?: return null
            // A group's position2 is preferred. When it is absent the banner's own position is
            // used, and a null there aborts creation.
            val position = (content as? AdGroup)?.position2
                ?: ViewPool.create(banner.position) ?: return null
            // A group takes its first child's deep link, other content takes its first slot's. If
            // neither exists, the deep link is an empty string.
            val deeplink = if (content is AdGroup) {
                content.items.firstOrNull()?.actionDeepLink
            } else {
                banner.layout.slots.firstOrNull()?.deeplink
            } ?: ""
            return BannerAdItem(content, position, deeplink, banner)
        }

    }

}
