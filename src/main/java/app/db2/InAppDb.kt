/*
 * Room table holding a raw json string per uuid; loaded defaults to false.
 */
package app.db2

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class InAppDb(
    @PrimaryKey var uuid: String,
    val json: String,
    val loaded: Boolean = false
)
