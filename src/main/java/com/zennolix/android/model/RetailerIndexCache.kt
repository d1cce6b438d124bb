/*
 * Keeps the retailer uuid list from search location info while the retailer index experiment is
 * on. It saves the list and rebuilds a uuid-to-position index only when the list content changes.
 */
package com.zennolix.android.model

import com.zennolix.android.dto.SearchLocationInfo

class RetailerIndexCache(
        private val fileStorage: RetailerListStorage,
        private val experiments: Experiments
) {

    /**
     * Saves the list of retailer identifiers.
     */
    interface RetailerListStorage {
        fun save(retailers: List<String>)
    }

    private var cachedRetailers: List<String>? = null
    private var cachedIndex: Map<okio.ByteString, Int>? = null

    /**
     * Keys each id by toUuid; a repeated id keeps its last position, so [a, b, a] maps a to 2.
     */
    private fun buildIndex(retailers: List<String>): Map<okio.ByteString, Int> {
        return mutableMapOf<okio.ByteString, Int>().also { map ->
            retailers.forEachIndexed { idx, retailerStrId ->
                map[retailerStrId.toUuid()] = idx
            }
        }
    }

    private fun updateRetailers(retailers: List<String>) {
        // List equality compares content, so an equal list skips both the save and the rebuild.
        if (retailers != cachedRetailers) {
            fileStorage.save(retailers)
            cachedIndex = buildIndex(retailers)
            cachedRetailers = retailers
        }
    }

    /**
     * Synchronized, so the compare, save and assignments of two calls cannot interleave.
     */
    @Synchronized
    fun onSearchLocationInfo(searchLocationInfo: SearchLocationInfo) {
        if (Experiments.isRetailerIndexEnabled(experiments)) {
            val retailers = searchLocationInfo.retailers.map { it.uuid }
            updateRetailers(retailers)
        }
    }
}
