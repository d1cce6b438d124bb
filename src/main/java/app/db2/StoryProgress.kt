/*
 * Room table keyed by name that holds seenTime and an applied flag.
 */
package app.db2

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "StoryProgress")
data class StoryProgressEntity(
    @PrimaryKey val name: String,
    val seenTime: Long,
    val applied: Boolean
)
