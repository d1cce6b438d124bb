/*
 * Room DAO base giving single-item writes for any entity type; inserting a conflicting row
 * replaces it.
 */
package dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface GenericDao<T> {

    @Delete
    fun delete(item: T)

    @Update
    fun update(item: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: T)

}
