/*
 * Room table holding a timestamp per uuid and shopUuid pair.
 */
package app.db2

import androidx.room.Entity

@Entity(primaryKeys = ["uuid", "shopUuid"])
data class RetailerViewDb(
    val uuid: String,
    val timestamp: Long,
    val shopUuid: String
)
