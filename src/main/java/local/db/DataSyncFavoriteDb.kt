/*
 * Room entity for a favorite shop or retailer and its edit time, keyed by shop and retailer id
 * together; an empty id marks a missing part, and the constructors build shop, retailer-only or
 * empty rows.
 */
package local.db

import androidx.room.Entity
import androidx.room.Ignore
import com.zennolix.android.model.entity.Retailer
import com.zennolix.android.model.entity.Shop
import com.zennolix.android.model.uuidToString

@Entity(primaryKeys = ["shopId", "retailerId"])
class DataSyncFavoriteDb(
    val shopId: String,
    val retailerId: String,
    val editTimestamp: Long
) {
    /**
     * Fills retailerId from the shop's retailer.
     */
    @Ignore
    constructor(shop: Shop, editTimestamp: Long) :
            this(shop.id.uuidToString(), shop.retailer.id.uuidToString(), editTimestamp)

    /**
     * Leaves shopId empty, so isRetailerOnly holds.
     */
    @Ignore
    constructor(retailer: Retailer, editTimestamp: Long) :
            this("", retailer.id.uuidToString(), editTimestamp)

    @Ignore
    constructor(editTimestamp: Long) : this("", "", editTimestamp)

    val isEmpty get() = shopId.isEmpty() && retailerId.isEmpty()
    // A favorite retailer as a whole, not tied to a particular shop
    val isRetailerOnly get() = shopId.isEmpty() && retailerId.isNotEmpty()

    /**
     * Compares all three fields, so rows with the same key but different timestamps are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataSyncFavoriteDb) return false
        if (shopId != other.shopId) return false
        if (retailerId != other.retailerId) return false
        if (editTimestamp != other.editTimestamp) return false
        return true
    }

    /**
     * Uses the same three fields as equals, keeping equal objects' hashes equal.
     */
    override fun hashCode(): Int {
        var result = shopId.hashCode()
        result = 31 * result + retailerId.hashCode()
        result = 31 * result + editTimestamp.hashCode()
        return result
    }

    override fun toString() =
        "DataSyncFavoriteDb(shopId=$shopId, retailerId=$retailerId, editTimestamp=$editTimestamp)"
}
