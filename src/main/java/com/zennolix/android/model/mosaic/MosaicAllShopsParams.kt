/*
 * Holds the JSON settings of an all-shops mosaic block and wraps itself in an AllShopsItem when
 * the block is built.
 */
package com.zennolix.android.model.mosaic

import app.mosaic.AllShopsItem
import app.mosaic.BaseBlock
import app.mosaic.BlockFactory
import app.mosaic.MosaicBlock
import app.mosaic.MosaicTarget
import app.util.parseEnum
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MosaicAllShopsParams(
    val buttonType: String = "",
    val retailersCardsPerType: Int = 15
) : BlockFactory {

    /**
     * Falls back to MAP whenever parseEnum returns null for buttonType.
     */
    @Transient
    val type = buttonType.parseEnum(MosaicTarget.values()) ?: MosaicTarget.MAP

    override fun createBlock(block: MosaicBlock): BaseBlock = AllShopsItem(this)
}
