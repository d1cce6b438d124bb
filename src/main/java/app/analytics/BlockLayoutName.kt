/*
 * Names a mosaic block's layout for analytics from the runtime type of the block that a
 * BlockHolder wraps. Stories, skeleton, all-shops and retailer collection blocks give "Carousel",
 * native blocks give "Grid", and anything else gives "Other".
 */
package app.analytics

import app.mosaic.AllShopsItem
import app.mosaic.AllShopsV2Item
import app.mosaic.BlockHolder
import app.mosaic.MosaicRetailerTypeShopsSkeleton
import app.mosaic.NativeBlock
import app.mosaic.RetailerCollectionShopsBlock
import app.mosaic.StoriesItem

object BlockLayoutName {
    fun getLayoutName(blockItem: BlockHolder): String {
        val block = blockItem.block
        return when {
            block is StoriesItem ||
                    block is MosaicRetailerTypeShopsSkeleton ||
                    block is AllShopsItem ||
                    block is AllShopsV2Item ->
                "Carousel"
            block is RetailerCollectionShopsBlock -> "Carousel"
            block is NativeBlock -> "Grid"
            else -> "Other"
        }
    }
}
