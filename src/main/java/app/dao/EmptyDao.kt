/*
 * Room DAO interface with no queries, so its implementation offers no database operations.
 */
package app.dao

import androidx.room.Dao

@Dao
interface EmptyDao
