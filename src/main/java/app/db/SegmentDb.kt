/*
 * Room entity for one segment; each row names a parent segment by id and carries level, order and
 * age rating.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import okio.ByteString

@Entity
data class SegmentDb(
    @PrimaryKey val id: ByteString,
    val parentId: ByteString,
    val title: String,
    val iconUrl: String,
    val level: Long,
    val orderNum: Long,
    val ageRating: Int,
    val slug: String,
    val active: Boolean
)
