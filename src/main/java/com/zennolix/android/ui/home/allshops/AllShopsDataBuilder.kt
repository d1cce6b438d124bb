/*
 * Turns retailer collections into the tab items and the flat row list that make up one all-shops
 * snapshot. buildAllShops picks one of two layouts from params.hideTabs: every collection with
 * per-collection row limits, or the first collection alone with no limit. Both paths stamp each
 * catalog row with its collection's tag, alias and index, which lets scroll and click handlers map
 * a row back to its tab. The city label is read from the location facade on every build.
 */
package com.zennolix.android.ui.home.allshops

import app.catalog.location.CatalogBindingItemFactory
import app.catalog.location.RetailerCatalogItem
import app.catalog.location.RetailerCollection
import app.location.LocationFacade
import app.mosaic.MosaicTarget
import com.zennolix.android.model.entity.Location
import com.zennolix.android.model.mosaic.MosaicAllShopsV2Params

class AllShopsDataBuilder(
    private val catalogBindingItemFactory: CatalogBindingItemFactory,
    private val locationFacade: LocationFacade
) {

    /**
     * Walks the collections in order, emitting one tab per collection and a run of rows for it.
     * Example: cardsPerTypeAll = 6 and cardsPerType = 3, with collections of 10 and 3 retailers,
     * gives 6 rows plus a "4 more" item for the first and 3 rows for the second, with no divider
     * because the second is last.
     */
    private fun buildCategoryAndCatalogItems(
        list: List<RetailerCollection>,
        params: MosaicAllShopsV2Params,
        badgeDelegate: (RetailerCatalogItem) -> Boolean
    ): Pair<List<CategoryBinding.Item>, List<Any>> {
        val categoryBindingItems = ArrayList<CategoryBinding.Item>()
        val catalogBindingItems = ArrayList<Any>()

        // The first collection gets its own, separate limit.
        val firstLimit = params.cardsPerTypeAll
        val restLimit = params.cardsPerType
        list.forEachIndexed { index, collection ->
            val limit = if (index == 0) firstLimit else restLimit
            val collectionSize = collection.retailers.size
            // The show-all button appears only for the ALL_SHOPS and DEEPLINK targets, and only
            // when the collection has more retailers than its limit.
            val categoryBindingItem = CategoryBinding.Item(
                tag = collection.tag,
                alias = collection.alias,
                uuid = collection.uuid,
                position = index,
                count = collectionSize,
                params = params,
                isNeedShowAllButton = (params.type == MosaicTarget.ALL_SHOPS || params.type == MosaicTarget.DEEPLINK) && collectionSize > limit
            )
            // The alias and index are copied onto every row of this collection, and onto its more
            // item, to link them to the tab.
            val adapterPositionKey = categoryBindingItem.alias
            val adapterPosition = categoryBindingItem.position
            categoryBindingItems.add(categoryBindingItem)

            val retailers = collection.retailers
            catalogBindingItems.addAll(retailers.take(limit).map { item ->
                val catItem = catalogBindingItemFactory.createItem(item, badgeDelegate)
                catItem.apply {
                    selectedTab = collection.tag
                    mosaicParams = params
                    uniqueKey = adapterPositionKey
                    this.adapterPosition = adapterPosition
                }
            })
            // When rows are cut off, the more item takes the divider's place; the more item's
            // count is the number of hidden retailers.
            if (retailers.size > limit) {
                catalogBindingItems.add(MoreShopsBinding.MoreShopsItem(retailers.size - limit, collection.tag, collection.uuid, params).apply {
                    tag = adapterPositionKey
                    position = adapterPosition
                })
            } else {
                // When all retailers fit, a divider separates this collection from the next; the
                // last collection gets none.
                if (index < list.size - 1) {
                    catalogBindingItems.add(DividerBinding.Item(categoryBindingItem.alias))
                }
            }
        }
        return categoryBindingItems to catalogBindingItems
    }

    // Name of the selected city, or null when it is the located city.
    private fun getSelectedCityName(locationFacade: LocationFacade): String? {
        // No label is given when no city is selected, or when the selected city equals the located
        // one.
        val location: Location = locationFacade.selectedCity ?: return null
        if (location == locationFacade.locatedCity) return null
        return location.name
    }

    private fun buildFirstCollectionOnly(
        list: List<RetailerCollection>,
        params: MosaicAllShopsV2Params,
        badgeDelegate: (RetailerCatalogItem) -> Boolean
    ): Pair<List<CategoryBinding.Item>, List<Any>> {

        // An empty input yields no tabs and no rows.
        val firstCollection = list.firstOrNull() ?: return emptyList<CategoryBinding.Item>() to emptyList()
        // This path never shows the show-all button or adds more items or dividers, and it keeps
        // every retailer of the first collection.
        val categoryItem = CategoryBinding.Item(
            tag = firstCollection.tag,
            alias = firstCollection.alias,
            uuid = firstCollection.uuid,
            position = 0,
            count = firstCollection.retailers.size,
            params = params,
            isNeedShowAllButton = false
        )

        val items = firstCollection.retailers.map { item ->
            catalogBindingItemFactory.createItem(item, badgeDelegate).apply {
                selectedTab = firstCollection.tag
                mosaicParams = params
                uniqueKey = firstCollection.alias
                adapterPosition = 0
            }
        }
        return listOf(categoryItem) to items
    }

    fun buildAllShops(
        retailersCollections: List<RetailerCollection>,
        params: MosaicAllShopsV2Params,
        badgeDelegate: (RetailerCatalogItem) -> Boolean
    ): AllShopsData {
        // hideTabs decides whether only the first collection is used.
        val (categories, catalog) = if (params.hideTabs) {
            buildFirstCollectionOnly(retailersCollections, params, badgeDelegate)
        } else {
            buildCategoryAndCatalogItems(retailersCollections, params, badgeDelegate)
        }
        return AllShopsData(
            selectedCityName = getSelectedCityName(locationFacade),
            categoryBindingItems = categories,
            catalogBindingItems = catalog,
            retailersCollections = retailersCollections
        )
    }
}
