/*
 * Room access to CartIntermediateDb, where a nonzero mark hides a row from the reads and queues it
 * for deletion. markItems tags rows with a mark value. resetMarks(value) then makes those rows
 * live again, while deleteMarked removes every marked row. The remaining calls edit single fields
 * by id.
 */
package app.cart.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dao.GenericDao
import local.db.CartIntermediateDb
import okio.ByteString

@Dao
interface IntermediateDao : GenericDao<CartIntermediateDb> {
    /**
     * Only unmarked rows (mark = 0) are returned.
     */
    @Query("SELECT * FROM CartIntermediateDb WHERE mark = 0")
    fun getAll(): List<CartIntermediateDb>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: Iterable<CartIntermediateDb>)

    @Delete
    fun deleteItems(items: Iterable<CartIntermediateDb>)

    @Query("UPDATE CartIntermediateDb SET count = :count WHERE id = :itemId")
    fun updateCount(itemId: String, count: Int)

    @Query("UPDATE CartIntermediateDb SET description = :description WHERE id = :itemId")
    fun updateDescription(itemId: String, description: String?)

    /**
     * Reads distinct non-null retailerIds from live rows where isUser is 0. TYPEOF filters out SQL
     * NULL.
     */
    @Query("SELECT DISTINCT retailerId FROM CartIntermediateDb WHERE mark = 0 AND isUser = 0 AND TYPEOF(retailerId) != 'null'")
    fun findRetailerIds(): List<ByteString>

    /**
     * DISTINCT compares whole shopIds blobs, so two rows with the same shops in another byte order
     * both appear.
     */
    @Query("SELECT DISTINCT shopIds FROM CartIntermediateDb WHERE mark = 0 AND isUser = 0 AND TYPEOF(shopIds) != 'null'")
    fun findShopIds(): List<ByteArray>

    @Query("UPDATE CartIntermediateDb SET isChecked = :isChecked WHERE id = :itemId")
    fun setChecked(itemId: String, isChecked: Boolean)

    /**
     * Use a nonzero mark. With 0, the rows stay visible and deleteMarked ignores them.
     */
    @Query("UPDATE CartIntermediateDb SET mark = :mark WHERE id IN (:itemIds)")
    fun markItems(itemIds: List<String>, mark: Long)

    /**
     * Restores only rows carrying this exact mark, leaving other mark values untouched.
     */
    @Query("UPDATE CartIntermediateDb SET mark = 0 WHERE mark = :mark")
    fun resetMarks(mark: Long)

    /**
     * Removes rows with any nonzero mark at once, whichever value tagged them.
     */
    @Query("DELETE FROM CartIntermediateDb WHERE mark <> 0")
    fun deleteMarked()
}
