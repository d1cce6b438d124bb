/*
 * Room data access for ShopFavoriteDb, the favourite shops. It offers reads joined to ShopDb,
 * checks for favourites whose ShopDb row is missing, temporary or stale, and a refresh that clears
 * the stale flag on favourite shops.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.ShopDb
import app.db.ShopFavoriteDb
import dao.GenericDao
import okio.ByteString

@Dao
interface ShopFavoriteDao : GenericDao<ShopFavoriteDb> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(models: Iterable<ShopFavoriteDb>)
    
    @Query("DELETE FROM ShopFavoriteDb")
    fun deleteAll()
    
    @Query("DELETE FROM ShopFavoriteDb WHERE id = :id")
    fun deleteById(id: ByteString)
    
    @Query("SELECT * FROM ShopFavoriteDb")
    fun getAll(): List<ShopFavoriteDb>
    
    @Query("SELECT * FROM ShopDb WHERE id IN (SELECT id FROM ShopFavoriteDb)")
    fun getFavoriteShops() : List<ShopDb>
    
    /**
     * Includes favourites whose shop is missing, temporary or stale; findOrphanFavoriteIds is the
     * narrower set that ignores the stale flag.
     */
    @Query("SELECT id FROM ShopFavoriteDb WHERE id NOT IN (SELECT id FROM ShopDb WHERE isTemporary = 0 AND stale = 0)")
    fun findStaleFavoriteIds(): List<ByteString>
    
    @Query("SELECT id FROM ShopFavoriteDb WHERE id NOT IN (SELECT id FROM ShopDb WHERE isTemporary = 0)")
    fun findOrphanFavoriteIds(): List<ByteString>
    
    /**
     * When run after ShopDb has been marked stale, this keeps every favourite shop fresh,
     * temporary ones included.
     */
    @Query("UPDATE ShopDb SET stale = 0 WHERE id IN (SELECT id FROM ShopFavoriteDb)")
    fun markFavoriteShopsFresh()
    
    @Query("SELECT COUNT(*) FROM ShopFavoriteDb")
    fun getCount(): Int
    
    /**
     * Retailer ids come from the favourite rows themselves, not from ShopDb.
     */
    @Query("SELECT DISTINCT retailerId FROM ShopFavoriteDb")
    fun findFavoriteRetailerIds(): List<ByteString>
}
