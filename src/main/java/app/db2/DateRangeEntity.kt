/*
 * Room entity keyed by uuid plus dateStart, yet equality and hashing use only uuid, so two rows
 * differing only in dateStart compare equal.
 */
package app.db2

import androidx.room.Entity

@Entity(primaryKeys = ["uuid", "dateStart"])
class DateRangeEntity(
    var uuid: String,
    var name: String,
    var dateStart: Long
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is DateRangeEntity -> other.uuid == uuid
            else -> false
        }
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }
}
