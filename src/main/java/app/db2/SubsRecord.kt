/*
 * Room row keyed by a ByteString id, holding viewed, badge, dateEnd and insertTime values. Its
 * toString labels the row SubsDb.
 */
package app.db2

import androidx.room.Entity
import androidx.room.PrimaryKey
import okio.ByteString

@Entity
data class SubsRecord(
    @PrimaryKey
    var id: ByteString,
    var viewed: Int,
    var badge: Int,
    var dateEnd: Long,
    var insertTime: Long
) {

    override fun toString() = "SubsDb(id=$id, viewed=$viewed, badge=$badge, dateEnd=$dateEnd, insertTime=$insertTime)"
}
