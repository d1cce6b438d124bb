/*
 * Read-only shop fields; ShopDb implements them, so callers need not depend on the Room entity.
 */
package app.db

import com.zennolix.android.model.entity.Shop
import okio.ByteString

interface ShopRecord {
    val id: ByteString

    val retailerId: ByteString

    val locality: String

    val localityId: ByteString

    val address: String

    val posLat: Float

    val posLng: Float

    val totalOffers: Long

    val openHours: List<Shop.OpenHours>
}
