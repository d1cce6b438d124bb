/*
 * Computes the FavoritesDiff that turns a base snapshot into an updated one. Shops and retailers
 * found only in updated are added, and those found only in base are removed. All four collections
 * are built once in the constructor and are allocated only when something differs. Otherwise each
 * falls back to an empty collection.
 */
package app.datasync

import app.favorites.FavoritesDiff

class StateDiff(base: DatabaseSnapshot, updated: DatabaseSnapshot) : FavoritesDiff {

    private val empty: Boolean
    private val addedValues: Map<String, String>
    private val addedKeys: Set<String>
    private val removedValues: Map<String, String>
    private val removedKeys: Set<String>

    override val addedShops get() = addedValues
    override val addedRetailers get() = addedKeys
    override val removedShops get() = removedValues
    override val removedRetailers get() = removedKeys

    override val isEmpty: Boolean get() = empty

    init {
        val newShops = updated.shops
        var shopsAdded: HashMap<String, String>? = null
        newShops.forEach {
            // Only keys are compared: a shop kept under a different retailer id counts as neither
            // added nor removed.
            if (!base.shops.containsKey(it.key)) {
                (shopsAdded ?: HashMap<String, String>().also { map ->
                    shopsAdded = map
                })[it.key] = it.value
            }
        }

        var shopsRemoved: HashMap<String, String>? = null
        base.shops.forEach {
            // Removed shops keep the retailer id they had in base.
            if (!newShops.containsKey(it.key)) {
                (shopsRemoved ?: HashMap<String, String>().also { map ->
                    shopsRemoved = map
                })[it.key] = it.value
            }
        }

        val newRetailers = updated.retailers
        var retailersAdded: HashSet<String>? = null
        newRetailers.forEach {
            if (!base.retailers.contains(it)) {
                (retailersAdded ?: HashSet<String>().also { set -> retailersAdded = set }).add(it)
            }
        }

        var retailersRemoved: HashSet<String>? = null
        base.retailers.forEach {
            if (!newRetailers.contains(it)) {
                (retailersRemoved ?: HashSet<String>().also { set -> retailersRemoved = set }).add(it)
            }
        }

        // Example: retailers {A} in base and {A, B} in updated, with equal shops, gives
        // retailersAdded {B} only, so isEmpty is false.
        empty = shopsAdded == null && shopsRemoved == null
                && retailersAdded == null && retailersRemoved == null
        addedValues = shopsAdded ?: mapOf()
        addedKeys = retailersAdded ?: setOf()
        removedValues = shopsRemoved ?: mapOf()
        removedKeys = retailersRemoved ?: setOf()
    }
}
