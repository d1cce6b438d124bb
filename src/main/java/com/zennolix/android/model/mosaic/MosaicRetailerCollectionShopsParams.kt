/*
 * Wraps one slug, read by its generated Moshi adapter, and builds a RetailerCollectionShopsBlock
 * from itself.
 */
package com.zennolix.android.model.mosaic

import app.mosaic.BaseBlock
import app.mosaic.BlockFactory
import app.mosaic.MosaicBlock
import app.mosaic.RetailerCollectionShopsBlock
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MosaicRetailerCollectionShopsParams(
    val slug: String
) : BlockFactory {

    /**
     * The block argument is not used; only this object is passed on.
     */
    override fun createBlock(block: MosaicBlock): BaseBlock {
        return RetailerCollectionShopsBlock(this)
    }
}
