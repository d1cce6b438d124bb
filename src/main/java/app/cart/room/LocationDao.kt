/*
 * Room access to LocationDb rows, listed newest selectTime first. It also finds the selected or
 * located row through the isSelected and isLocated flags. The clear calls reset a flag on every
 * row.
 */
package app.cart.room

import androidx.room.Dao
import androidx.room.Query
import dao.GenericDao
import local.db.LocationDb

@Dao
interface LocationDao : GenericDao<LocationDb> {
    @Query("DELETE FROM LocationDb")
    fun deleteAll()

    /**
     * An SQL equality never matches NULL, so passing null for name always yields null.
     */
    @Query("SELECT * FROM LocationDb WHERE geoId = :geoId AND name = :name")
    fun findByGeoIdAndName(geoId: Long, name: String?): LocationDb?

    @Query("SELECT * FROM LocationDb ORDER BY selectTime DESC")
    fun getAll(): List<LocationDb>

    /**
     * If several rows have isSelected = 1, Room returns the first. Calling clearSelection before
     * setting a new one keeps at most one flagged.
     */
    @Query("SELECT * FROM LocationDb WHERE isSelected = 1")
    fun findSelected(): LocationDb?

    @Query("UPDATE LocationDb SET isSelected = 0")
    fun clearSelection()

    @Query("SELECT * FROM LocationDb WHERE isLocated = 1")
    fun findLocated(): LocationDb?

    @Query("UPDATE LocationDb SET isLocated = 0")
    fun clearLocated()
}
