/*
 * Turns cached banners the screen filter accepts into ad items at offset 0 and slide position -1;
 * the cast throws if a banner's content is not a PromoSlotAd.
 */
package ads

import com.zennolix.android.ui.common.bindings.ad.PromoSlotAd
import promo.PromoCache

class ScreenAdFinder(private val adRepository: PromoCache) {

    fun findAdsFor(screenConfig: AdFilter): List<AdItem<PromoSlotAd>> {
        return adRepository.getBanners()
            .filter { screenConfig.acceptsAdOnScreen(it) }
            .map {
                ContentAdItem<PromoSlotAd>(
                    item = it,
                    content = it.content as PromoSlotAd,
                    offset = 0,
                    slidePos = -1
                )
            }
    }
}
