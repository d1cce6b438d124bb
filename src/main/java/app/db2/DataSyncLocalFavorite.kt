/*
 * Room table of shopId and retailerId pairs; the pair is the composite key.
 */
package app.db2

import androidx.room.Entity

@Entity(primaryKeys = ["shopId", "retailerId"])
data class DataSyncLocalFavorite(
    val shopId: String,
    val retailerId: String
)
