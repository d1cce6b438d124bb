/*
 * Wraps one uuid, read by its generated Moshi adapter, and builds a
 * MosaicRetailerTypeShopsSkeleton from itself.
 */
package com.zennolix.android.model.mosaic

import app.mosaic.BaseBlock
import app.mosaic.BlockFactory
import app.mosaic.MosaicBlock
import app.mosaic.MosaicRetailerTypeShopsSkeleton
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MosaicRetailerTypeShopsParams(
    val uuid: String
) : BlockFactory {

  /**
   * The block argument is not used.
   */
  override fun createBlock(block: MosaicBlock): BaseBlock {
    return MosaicRetailerTypeShopsSkeleton(this)
  }
}
