/*
 * Builds favorite records for data sync from the shop and retailer favorite tables. When both
 * tables are empty, nothing is returned. Otherwise the first entry carries only the stored
 * favorite edit timestamp. It is followed by one entry per shop favorite and one per retailer
 * favorite, all stamped with that same timestamp.
 */
package app.cart2

import com.zennolix.android.data.Prefs
import com.zennolix.android.data.room.ContentDatabase
import com.zennolix.android.model.uuidToString
import local.db.DataSyncFavoriteDb

internal class DbFavoriteSource(private val prefs: Prefs, private val contentDb: ContentDatabase) : FavoriteSource {

    override fun getFavorites(): Collection<DataSyncFavoriteDb> {
        val shopFavorites = contentDb.shopFavoriteDao().getAll()
        val retailerFavorites = contentDb.retailerFavoriteDao().getAll()
        if (shopFavorites.isEmpty() && retailerFavorites.isEmpty()) {
            return emptyList()
        }
        val favoriteEditTimestamp = prefs.favoriteEditTimestamp
        // Sized for every favorite plus the leading timestamp entry: 2 shops and 1 retailer give 4
        // entries.
        val result = ArrayList<DataSyncFavoriteDb>(shopFavorites.size + retailerFavorites.size + 1)
        result.add(DataSyncFavoriteDb(favoriteEditTimestamp))
        shopFavorites.mapTo(result) {
            DataSyncFavoriteDb(
                shopId = it.id.uuidToString(),
                retailerId = it.retailerId.uuidToString(),
                editTimestamp = favoriteEditTimestamp
            )
        }
        retailerFavorites.mapTo(result) {
            DataSyncFavoriteDb(
                shopId = "",
                retailerId = it.typeId.uuidToString(),
                editTimestamp = favoriteEditTimestamp
            )

        }
        return result
    }

}
