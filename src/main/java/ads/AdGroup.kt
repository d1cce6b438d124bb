package ads

import app.impressions.MetricsTrackingTraits

/**
 * The content of a banner with several slots: each slot is an item of its own, shown as one
 * slider (AdItemFactory makes an AdBannerItem of the group and its items).
 */
class AdGroup(val items: List<BannerAdItem>, val position2: ViewPool) : BannerAd2 {
    override val trackingTraits: MetricsTrackingTraits
        get() = BannerAd2.Factory.defaultTraits()
}
