package ads

import app.impressions.MetricsTrackable

interface AdItem<out Content : BannerAd2> : BannerAd3, PositionedAd, MetricsTrackable {
    val content: Content
    fun getSlidePosition(): Int
    fun getDelayMillis(isSwipe: Boolean): Long
    fun isVisible(): Boolean
    fun getPosition(): ViewPool
    fun getTrackers(): AdTrackingUrls
    fun isClickable(): Boolean
    fun getAdUnitId(): String
    fun getDurationMillis(): Long

    /**
     * Holds view and click tracking URL lists; both are kept as given, without copying, and are
     * null when the banner has none.
     */
    class AdTrackingUrls(views: List<String>?, clicks: List<String>?) {
        val clicks: List<String>? = clicks
        val views: List<String>? = views
    }
}
