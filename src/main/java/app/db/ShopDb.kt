/*
 * Room entity for one shop row that implements ShopRecord, so code reading shops through that
 * interface can take a ShopDb directly. The stale, retailerId and isTemporary columns are indexed.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.zennolix.android.model.entity.Shop
import okio.ByteString

@Entity(indices = [
    Index("stale"),
    Index("retailerId"),
    Index("isTemporary")
])
data class ShopDb(
    @PrimaryKey
    override val id: ByteString,
    override val retailerId: ByteString,
    override val locality: String,
    override val address: String,
    override val posLat: Float,
    override val posLng: Float,
    val iconUrl: String,
    override val totalOffers: Long,
    override val localityId: ByteString,
    val isTemporary: Boolean,
    override val openHours: List<Shop.OpenHours>,
    private val stale: Boolean
) : ShopRecord {

    /**
     * Read-only view of the private stale column, which the constructor still sets.
     */
    val isStale: Boolean
        get() = stale
}
