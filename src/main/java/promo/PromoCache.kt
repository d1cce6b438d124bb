/*
 * Defines a banner cache that is loaded on a worker thread, read on the main thread, and serves
 * two separate banner lists.
 */
package promo

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import ads.BannerAdItem
import com.zennolix.android.dto.Promo

interface PromoCache {

    @WorkerThread
    fun load(promo: Promo, screen: Promo.Screen)

    @MainThread
    fun getBanners(): List<BannerAdItem>

    @MainThread
    fun getOtherBanners(): List<BannerAdItem>

    fun clear()
}
