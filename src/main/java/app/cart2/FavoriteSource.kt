/*
 * Source of favorite records, given as DataSyncFavoriteDb entries.
 */
package app.cart2

import local.db.DataSyncFavoriteDb

interface FavoriteSource {

    fun getFavorites(): Collection<DataSyncFavoriteDb>

}
