/*
 * Decides which ads and feed items fit a screen. The screen filter matches ads by their promo
 * screen and supplies no screen params. The city filters match only ads whose screen is unknown
 * and supply city screen params. Both item-count checks add the ad's bannerInfo.matchesItemsCount
 * to the screen test.
 */
package ads

import app.mosaic.AdvertItem
import com.zennolix.android.dto.Promo
import com.zennolix.android.model.AbstractScreenParams
import com.zennolix.android.model.CityScreen

sealed class AdFilter {
    abstract fun getScreenParams(): AbstractScreenParams?
    abstract fun acceptsAd(ad: PositionedAd): Boolean
    abstract fun acceptsItem(itemPosition: Int, item: Any?): Boolean
    abstract fun acceptsAdOnScreen(ad: BannerAdItem): Boolean
    abstract fun acceptsAdWithItemsCount(ad: BannerAdItem, itemsCount: Int): Boolean

    /**
     * Rejects every positioned ad and accepts only advert items.
     */
    class CityPromoAdFilter(city: String) : CityAdFilter(city) {
        override fun acceptsAd(ad: PositionedAd) = false
        override fun acceptsItem(itemPosition: Int, item: Any?) = item is AdvertItem
    }

    /**
     * All positioned ads pass acceptsAd here, and no screen params are supplied.
     */
    class ScreenAdFilter(val screen: Promo.Screen) : AdFilter() {
        override fun getScreenParams(): AbstractScreenParams? = null
        override fun acceptsAd(ad: PositionedAd) = true
        override fun acceptsItem(itemPosition: Int, item: Any?) = item is AdvertItem
        override fun acceptsAdOnScreen(ad: BannerAdItem): Boolean = ad.position.screen == screen
        override fun acceptsAdWithItemsCount(ad: BannerAdItem, itemsCount: Int): Boolean {
            return ad.position.screen == screen && ad.bannerInfo.matchesItemsCount(itemsCount)
        }
    }

    abstract class CityAdFilter(private val city: String) : AdFilter() {
        override fun getScreenParams(): AbstractScreenParams? = CityScreen(city)
        override fun acceptsAdOnScreen(ad: BannerAdItem): Boolean {
            return ad.position.screen == Promo.Screen.unknown
        }

        /**
         * An ad needs both an unknown screen and a bannerInfo that accepts the count; failing
         * either rejects it.
         */
        override fun acceptsAdWithItemsCount(ad: BannerAdItem, itemsCount: Int): Boolean {
            return ad.position.screen == Promo.Screen.unknown && ad.bannerInfo.matchesItemsCount(itemsCount)
        }
    }
}
