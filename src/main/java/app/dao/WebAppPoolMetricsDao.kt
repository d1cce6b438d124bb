/*
 * Room DAO for WebAppPoolMetricsEntity rows tagged with an integer session and a config name. Its
 * queries split rows into the given session versus all others, so a caller can read rows left by
 * other sessions and then delete them.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db2.SessionConfig

@Dao
interface WebAppPoolMetricsDao {
    /**
     * Inserts a single nullable row, and REPLACE overwrites any row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMetrics(items: SessionConfig?)

    /**
     * Rows whose session equals the argument are excluded. A row with a NULL session is also
     * skipped, since <> yields NULL.
     */
    @Query("SELECT * FROM WebAppPoolMetricsEntity WHERE session <> :session")
    fun getOtherSessions(session: Int): List<SessionConfig?>?

    @Query("DELETE FROM WebAppPoolMetricsEntity WHERE session = :session AND configName = :configName")
    fun deleteBySessionAndConfig(session: Int, configName: String?)

    /**
     * Uses the same filter as getOtherSessions, so it removes the rows that call returned, plus
     * any other-session rows added since.
     */
    @Query("DELETE FROM WebAppPoolMetricsEntity WHERE session <> :session")
    fun deleteOtherSessions(session: Int)
}
