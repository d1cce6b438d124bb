/*
 * Declares no queries; everything comes from GenericDao over SearchHistoryDb.
 */
package app.cart.room

import androidx.room.Dao
import dao.GenericDao
import local.db.SearchHistoryDb as SearchHistoryEntry

@Dao
interface PlainDao : GenericDao<SearchHistoryEntry> {
}
