/*
 * Holds the favorite retailer ids and a map of shop id to retailer id at one revision and
 * timestamp. applyDiff returns the same instance when a diff changes nothing. Otherwise it returns
 * a new snapshot with the same revision and timestamp, copying only the collections that actually
 * change.
 */
package app.datasync

import app.favorites.FavoritesDiff

class DatabaseSnapshot(val revision: Long, val timestamp: Long, val retailers: Set<String>, val shops: Map<String, String>) {

    /**
     * True only when both collections are empty; revision and timestamp are not considered.
     */
    fun isEmpty(): Boolean = retailers.isEmpty() && shops.isEmpty()

    // Copies are made only once the diff actually changes something
    fun applyDiff(diff: FavoritesDiff): DatabaseSnapshot {
        if (diff.isEmpty) {
            return this
        }

        var shopsCopy: HashMap<String, String>? = null
        // Ids already present are skipped, so an existing shop keeps its current retailer even if
        // the diff pairs it with another one.
        diff.addedShops.forEach {
            if (!shops.containsKey(it.key)) {
                (shopsCopy ?: HashMap<String, String>().also { map ->
                    shopsCopy = map
                    map.putAll(shops)
                })[it.key] = it.value
            }
        }

        diff.removedShops.keys.forEach {
            if (shops.containsKey(it)) {
                (shopsCopy ?: HashMap<String, String>().also { map ->
                    shopsCopy = map
                    map.putAll(shops)
                }).remove(it)
            }
        }

        var retailersCopy: HashSet<String>? = null
        diff.addedRetailers.forEach {
            if (!retailers.contains(it)) {
                (retailersCopy ?: HashSet<String>().also { set ->
                    retailersCopy = set
                    set.addAll(retailers)
                }).add(it)
            }
        }

        diff.removedRetailers.forEach {
            if (retailers.contains(it)) {
                (retailersCopy ?: HashSet<String>().also { set ->
                    retailersCopy = set
                    set.addAll(retailers)
                }).remove(it)
            }
        }

        // Example: a diff that adds a retailer already in the set and removes a shop that is
        // absent creates no copy, so this instance is returned.
        return if (shopsCopy == null && retailersCopy == null) this else {
            DatabaseSnapshot(
                revision,
                timestamp,
                retailersCopy ?: retailers,
                shopsCopy ?: shops
            )
        }
    }
}
