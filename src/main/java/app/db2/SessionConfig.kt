/*
 * Room entity keyed by session and configName together, which also exposes its name, used flag and
 * overCount as a pool record.
 */
package app.db2

import androidx.room.Entity
import app.pool.PoolManager.PoolRepository

@Entity(primaryKeys = ["session", "configName"])
class SessionConfig(
    val session: Int,
    override val configName: String,
    override val isUsed: Boolean,
    override val overCount: Int
) : PoolRepository.PoolRecord {

    override fun toString() = "$session configName=$configName overCount=$overCount isUsed=$isUsed"
}
