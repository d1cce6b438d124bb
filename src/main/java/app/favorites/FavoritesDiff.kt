/*
 * Favorite changes, given as retailer ids and as shop entries mapped to their retailer.
 */
package app.favorites

interface FavoritesDiff {
    val addedShops: Map<String, String>
    val addedRetailers: Set<String>
    val removedShops: Map<String, String>
    val removedRetailers: Set<String>
    val isEmpty: Boolean
}
