package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import okio.ByteString

/**
 * A retailer marked favourite on its own, without one of its shops.
 */
@Entity(tableName = "RetailerFavoriteDb")
data class RetailerFavoriteEntity(
    @PrimaryKey val id: ByteString
)
