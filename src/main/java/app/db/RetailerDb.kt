/*
 * Room entity for one retailer row, keyed by its ByteString id, with display fields, an offer
 * count and an indexed stale flag.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import okio.ByteString

@Entity(indices = [
    Index("stale")
])
data class RetailerDb(
    @PrimaryKey val id: ByteString,
    val typeId: ByteString,
    val title: String,
    val iconUrl: String,
    val logoUrl: String,
    val primaryColor: String,
    val secondaryColor: String,
    val totalOffers: Long,
    val slug: String,
    val stale: Boolean
)
