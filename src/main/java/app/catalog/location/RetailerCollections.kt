/*
 * Groups loaded retailers into a full list, an all-shops collection, collections looked up by
 * slug, and lists grouped by retailer type.
 */
package app.catalog.location

import com.zennolix.android.model.entity.RetailerType

class RetailerCollections(
        val retailers: List<RetailerCatalogItem>,
        val allShopsCollection: MosaicRetailerCollection,
        val retailersCollectionBySlug: Map<String, MosaicRetailerCollection>,
        retailersByTypeCollections: Map<RetailerType, List<RetailerCatalogItem>>
) {
    val retailersByType: Map<RetailerType, List<RetailerCatalogItem>> = retailersByTypeCollections
}
