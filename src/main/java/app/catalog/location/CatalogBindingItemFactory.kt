/*
 * Contract turning a retailer catalog item into a binding item, using a caller-supplied badge
 * predicate.
 */
package app.catalog.location

import com.zennolix.android.ui.home.CatalogBinding

interface CatalogBindingItemFactory {
    fun createItem(
        item: RetailerCatalogItem,
        badgeDelegate: (RetailerCatalogItem) -> Boolean,
    ): CatalogBinding.CatalogItem
}
