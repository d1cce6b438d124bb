/*
 * Room table of badges keyed by uuid; both indices lead with type, so queries filtering type
 * together with stale or viewed can use one.
 */
package app.db2

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    indices = [
        Index(value = ["type", "stale"]),
        Index(value = ["type", "viewed"])
    ]
)
data class BadgeDb(
    @PrimaryKey var uuid: String,
    var type: Int,
    var stale: Boolean,
    var viewed: Boolean
)
