package app.db

import com.zennolix.android.model.entity.Shop
import okio.f_2

/**
 * Read-only set of shop fields; ShopDb implements it.
 */
interface ShopRecord {
    val id: f_2

    val retailerId: f_2

    val locality: String

    val localityId: f_2

    val address: String

    val posLat: Float

    val posLng: Float

    val totalOffers: Long

    val openHours: List<Shop.OpenHours>
}
