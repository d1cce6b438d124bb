/*
 * Immutable FavoritesDiff whose four collections all default to empty; isEmpty is computed once,
 * at construction.
 */
package app.favorites

import app.datasync.DatabaseSnapshot

class FavoritesDiffImpl(
    override val addedRetailers: Set<String> = emptySet(),
    override val addedShops: Map<String, String> = emptyMap(),
    override val removedRetailers: Set<String> = emptySet(),
    override val removedShops: Map<String, String> = emptyMap()
) : FavoritesDiff {

    /**
     * Treats a whole snapshot as additions, so its retailers and shops become addedRetailers and
     * addedShops.
     */
    constructor(favorites: DatabaseSnapshot) : this(favorites.retailers, favorites.shops)

    override val isEmpty: Boolean =
        addedRetailers.isEmpty() && addedShops.isEmpty() &&
                removedRetailers.isEmpty() && removedShops.isEmpty()

    companion object {
        private val EMPTY = FavoritesDiffImpl()
    }
}
