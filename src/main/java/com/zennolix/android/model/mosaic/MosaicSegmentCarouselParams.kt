/*
 * Holds six required strings read by its generated Moshi adapter and builds a SegmentCarouselItem
 * from itself. The adapter rejects any of them being null or absent.
 */
package com.zennolix.android.model.mosaic

import app.mosaic.BaseBlock
import app.mosaic.BlockFactory
import app.mosaic.MosaicBlock
import app.mosaic.SegmentCarouselItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MosaicSegmentCarouselParams(
    val deeplink: String,
    val slug: String,
    val iconUrl: String,
    val title: String,
    val backgroundColor: String,
    val titleColor: String
) : BlockFactory {

    /**
     * Ignores the block argument and passes only this object to the item.
     */
    override fun createBlock(block: MosaicBlock): BaseBlock {
        return SegmentCarouselItem(this)
    }
}
