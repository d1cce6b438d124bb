/*
 * Enumerates placeholder styles, each mapping a string key to one layout resource per service type
 * plus one for web. Callers resolve a style from its key with getByKey, then pick a layout with
 * getLayoutByService or layoutForWeb. A layout value of 0 means the style has no layout there.
 */
package app.eats.layout

import androidx.annotation.LayoutRes
import app.payment.ServiceType
import ru.yandex.taxi.ixbelia.R

enum class PlaceholderType(
    val key: String,
    @param:LayoutRes
    val eatsLayoutRes: Int,
    @param:LayoutRes
    val groceryLayoutRes: Int,
    @param:LayoutRes
    val pharmacyLayoutRes: Int,
    @param:LayoutRes
    val shopLayoutRes: Int,
    @param:LayoutRes
    val marketLayoutRes: Int,
    @param:LayoutRes
    val webLayoutRes: Int
) {

    SHIMMERING(
        key = "shimmering",
        eatsLayoutRes = R.layout.f,
        groceryLayoutRes = R.layout.h,
        pharmacyLayoutRes = R.layout.j,
        shopLayoutRes = R.layout.f,
        marketLayoutRes = R.layout.k,
        webLayoutRes = R.layout.k
    ),
    /**
     * STICKER has no layout for market or web.
     */
    STICKER(
        key = "stickers",
        eatsLayoutRes = R.layout.g,
        groceryLayoutRes = R.layout.i,
        pharmacyLayoutRes = R.layout.j,
        shopLayoutRes = R.layout.f,
        marketLayoutRes = 0,
        webLayoutRes = 0
    ),
    /**
     * SPINNER has a layout only for web; every service lookup returns 0.
     */
    SPINNER(
        key = "spinner",
        eatsLayoutRes = 0,
        groceryLayoutRes = 0,
        pharmacyLayoutRes = 0,
        shopLayoutRes = 0,
        marketLayoutRes = 0,
        webLayoutRes = R.layout.l
    );

    @LayoutRes
    fun getLayoutByService(service: ServiceType): Int = when (service) {
        ServiceType.EATS -> eatsLayoutRes
        ServiceType.GROCERY -> groceryLayoutRes
        ServiceType.PHARMACY -> pharmacyLayoutRes
        ServiceType.SHOP -> shopLayoutRes
        ServiceType.MARKET -> marketLayoutRes
    }

    @get:LayoutRes val layoutForWeb: Int
        get() = webLayoutRes

    companion object {
        /**
         * Matches the key exactly and case-sensitively; a null or unknown key returns null, e.g.
         * "sticker" returns null because STICKER's key is "stickers".
         */
        @JvmStatic
        fun getByKey(key: String?): PlaceholderType? = key?.let { k ->
            values().firstOrNull { it.key == k }
        }
    }
}
