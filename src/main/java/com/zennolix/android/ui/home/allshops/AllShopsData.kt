/*
 * Holds one built snapshot of the all-shops screen: an optional city label, the category tabs, the
 * flat list of catalog rows and the collections they came from. Two snapshots with equal catalog
 * lists compare equal even when city, categories or collections differ.
 */
package com.zennolix.android.ui.home.allshops

import app.catalog.location.RetailerCollection

data class AllShopsData(
    val selectedCityName: String?,
    val categoryBindingItems: List<CategoryBinding.Item>,
    val catalogBindingItems: List<Any>,
    val retailersCollections: List<RetailerCollection>
) {
    // Equality only considers the catalog items.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AllShopsData) return false
        return catalogBindingItems == other.catalogBindingItems
    }

    override fun hashCode(): Int {
        // Hashes the same single field that equals compares, so equal snapshots always share a
        // hash.
        return catalogBindingItems.hashCode()
    }
}
