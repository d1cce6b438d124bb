/*
 * Room data access for ShopTileDb, which maps shops and retailers to integer tile coordinates,
 * plus a query that picks the nearest shop for each retailer.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.ShopDb
import app.db.ShopTileDb
import dao.GenericDao

@Dao
interface ShopTileDao : GenericDao<ShopTileDb> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<ShopTileDb>)
    
    @Query("DELETE FROM ShopTileDb")
    fun deleteAll()
    
    // For every retailer, the shop whose tile is closest to the given tile
    @Query("SELECT * FROM ShopDb WHERE id IN (" +
            "SELECT (SELECT shopId FROM ShopTileDb WHERE retailerId = selectRetailerId ORDER BY (tileX - :tileX) * (tileX - :tileX) + (tileY - :tileY) * (tileY - :tileY) ASC LIMIT 1) " +
            "FROM (SELECT DISTINCT retailerId selectRetailerId FROM ShopTileDb)" +
        ")")
    /**
     * The distance is squared Euclidean in tile units. From tile (0,0), a shop at (1,2) scores 5
     * and beats one at (3,0), which scores 9. Ties go to whichever row SQLite returns first.
     */
    fun findNearestShops(tileX: Int, tileY: Int): List<ShopDb>
}
