/*
 * Room entity for a retailer type, with sort position, active flag and ordered compilation ids.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import okio.ByteString

@Entity
data class RetailerTypeDb(
    @PrimaryKey val id: ByteString,
    val name: String,
    val orderNum: Long,
    val active: Boolean,
    val compilationsOrder: List<ByteString>
)
