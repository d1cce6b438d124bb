/*
 * Room entity storing one favorite row: a primary-key id plus its retailerId.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import okio.ByteString

@Entity
data class ShopFavoriteDb(
    @PrimaryKey val id: ByteString,
    val retailerId: ByteString
)
