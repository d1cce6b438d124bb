/*
 * Turns retailer collections into two flat lists for the screen: one header per usable collection
 * and the body rows beneath the headers. Each collection gets one MosaicBlockItem, which its
 * alias, retailer and show-more rows all share. The limit caps each collection's rows unless
 * expandTag has recorded that collection's tag, and that record applies to every later build.
 */
package app.retailers

import androidx.annotation.WorkerThread
import app.catalog.location.RetailerCatalogItem
import app.catalog.location.RetailerCollection
import com.zennolix.android.model.uuidToString
import com.zennolix.android.ui.retailers.bindings.RetailerInfoItemBinding.RetailerInfoItem
import com.zennolix.android.ui.retailers.bindings.RetailersAliasBinding.Item as AliasItem
import com.zennolix.android.ui.retailers.bindings.RetailersHeaderAliasBinding.Item as HeaderAliasItem
import com.zennolix.android.ui.retailers.bindings.RetailersShowMoreBinding.Item as ShowMoreItem

class RetailersBlockBuilder {

    companion object {
        private const val ALL_SHOPS_BLOCK_ID = "allShopsGrid"
        private const val RETAILER_TYPE_SHOPS_BLOCK_ID = "retailerTypeShopsGrid"
    }

    /**
     * Tags stay expanded for the life of this builder; nothing here removes them.
     */
    private val expandedTags = mutableSetOf<String>()

    @WorkerThread
    fun expandTag(tag: String) {
        expandedTags.add(tag)
    }

    @WorkerThread
    fun buildBlocks(
        retailersCollection: List<RetailerCollection>,
        limit: Int
    ): Pair<MutableList<HeaderAliasItem>, MutableList<Any>> {
        val headers = mutableListOf<HeaderAliasItem>()
        val items = mutableListOf<Any>()

        retailersCollection.forEachIndexed { index, collection ->
            createBlockItem(index, collection)?.let { mosaicBlockItem ->
                headers.add(HeaderAliasItem(collection.tag, collection.alias))
                // The "All" collection gets rows but no alias row, so RetailersViewState.selectTag
                // never finds a scroll target for "All".
                if (collection.tag != "All") {
                    items.add(AliasItem(collection.tag, collection.alias, mosaicBlockItem, !collection.isOnlineRetailers))
                }
                if (expandedTags.contains(collection.tag)) {
                    items.addAll(createItems(collection.tag, collection.retailers, mosaicBlockItem))
                } else {
                    // limit must not be negative, or subList throws. With limit 15, a collection
                    // of 20 gives 15 rows plus a show-more item; a collection of 10 gives 10 rows
                    // and none.
                    val endIndex = limit.coerceAtMost(collection.retailers.size)
                    val lessItems = collection.retailers.subList(0, endIndex)
                    items.addAll(createItems(collection.tag, lessItems, mosaicBlockItem))
                    if (collection.retailers.size > limit) {
                        items.add(ShowMoreItem(collection.tag, mosaicBlockItem))
                    }
                }
            }
        }
        return Pair(headers, items)
    }

    private fun createItems(
        tag: String,
        retailers: List<RetailerCatalogItem>,
        blockMosaicItem: MosaicBlockItem
    ): List<RetailerInfoItem> = retailers.mapIndexed { row, item ->
        RetailerInfoItem(tag, blockMosaicItem, row, item)
    }

    /**
     * Returns null, and so drops the whole collection, when the collection is empty or its first
     * retailer lacks a type id. Every non-"All" block shares one block id, so only the type id
     * appended to the slug tells them apart. The position is index + 1 over the raw input list, so
     * skipped collections leave gaps in the numbering.
     */
    private fun createBlockItem(index: Int, collection: RetailerCollection): MosaicBlockItem? {
        return collection.retailers.firstOrNull()?.retailer?.type?.id?.let { id ->
            val blockId = if (collection.tag == "All") ALL_SHOPS_BLOCK_ID else RETAILER_TYPE_SHOPS_BLOCK_ID
            val blockSlug = if (collection.tag == "All") {
                "all_shops_grid"
            } else {
                "retailer_type_shops_grid" + id.uuidToString()
            }
            MosaicBlockItem(blockId, blockSlug, index + 1)
        }
    }
}
