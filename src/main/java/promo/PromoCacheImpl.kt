/*
 * Loads a promo description from a bundled JSON asset with Moshi, builds banner items from it, and
 * keeps them in memory as a pair: slot banners and all the others. load and clear are
 * synchronized. The cache field is volatile, so the main-thread getters see the latest pair
 * without taking the lock. Until a load succeeds, and after clear, both getters return empty
 * lists.
 */
package promo

import app.util.CrashLogger
import android.util.Log
import androidx.annotation.MainThread
import ads.BannerAd2
import ads.BannerAdItem
import app.build.AppEnvironment
import app.util.describeThrowable
import com.zennolix.android.dto.Promo
import com.zennolix.android.ui.common.bindings.ad.PromoSlotAd
import com.squareup.moshi.Moshi
import okio.buffer
import okio.source

class PromoCacheImpl(
    private val env: AppEnvironment,
    private val moshi: Moshi,
    private val getPassportParams: () -> Map<String, String>
) : PromoCache {

    companion object {
        private const val ASSET_NAME = "promo.json"
    }

    /**
     * Returns null on any read or parse failure, and logs the details only when the crash logger
     * has logging enabled.
     */
    private fun readPromoFromAssets(): Promo? {
        return try {
            env.openAsset(ASSET_NAME).source().buffer().use {
                moshi.adapter(Promo::class.java).fromJson(it)
            }
        } catch (e: Throwable) {
            val logger = CrashLogger
            if (logger.isLoggingEnabled()) {
                val details = e.describeThrowable()
                Log.e("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + details)
            }
            null
        }
    }

    @Volatile
    private var cachedBanners: Pair<List<BannerAdItem>, List<BannerAdItem>>? = null

    @Synchronized
    override fun load(promo: Promo, screen: Promo.Screen) {
        // Once the cache is loaded, later calls do nothing until clear resets it.
        if (cachedBanners != null) {
            return // already loaded
        }
        val loadedPromo = readPromoFromAssets() ?: return
        val listBlock = ArrayList<BannerAdItem>()
        val listSlot = ArrayList<BannerAdItem>()
        val creationContext = BannerAd2.CreationContext(loadedPromo.direct, getPassportParams.invoke())
        // Banners that create() rejects with null are skipped. Banners with PromoSlotAd content go
        // to the slot list, and all others go to the block list.
        loadedPromo.banners.forEach { adObject ->
            val banner = BannerAdItem.create(creationContext, adObject) ?: return@forEach
            if (banner.content is PromoSlotAd) {
                listSlot.add(banner)
            } else {
                listBlock.add(banner)
            }
        }
        cachedBanners = listBlock to listSlot
    }

    @Synchronized
    override fun clear() {
        cachedBanners = null
    }

    @MainThread
    override fun getBanners(): List<BannerAdItem> = cachedBanners?.second ?: emptyList()

    @MainThread
    override fun getOtherBanners(): List<BannerAdItem> = cachedBanners?.first ?: emptyList()
}
