package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import okio.f_2

/**
 * As the primary key, id is unique across segment rows.
 */
@Entity
data class SegmentDb(
    @PrimaryKey val id: f_2,
    val parentId: f_2,
    val title: String,
    val iconUrl: String,
    val level: Long,
    val orderNum: Long,
    val ageRating: Int,
    val slug: String,
    val active: Boolean
)
