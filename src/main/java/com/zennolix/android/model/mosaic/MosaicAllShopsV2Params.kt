/*
 * Holds the JSON-configured look of the second all-shops mosaic block (card counts, text sizes and
 * colours, shadow, radius, more button, tabs) and wraps itself in an AllShopsV2Item when built.
 * type and isAllShopsOrDeeplink are derived from the raw fields.
 */
package com.zennolix.android.model.mosaic

import app.mosaic.AllShopsV2Item
import app.mosaic.BaseBlock
import app.mosaic.BlockFactory
import app.mosaic.MosaicBlock
import app.mosaic.MosaicTarget
import app.util.parseEnum
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MosaicAllShopsV2Params(
    val cardsPerTypeAll: Int = 3,
    val cardsPerType: Int = 4,
    val titleTextSize: Float = 22f,
    val titleActiveColor: String? = null,
    val titleInactiveColor: String? = null,
    val shopNameTextColor: String? = null,
    val shopNameTextSize: Float = 13f,
    val distanceTextColor: String? = null,
    val distanceTextSize: Float = 13f,
    val shadow: MosaicShopsShadowParams? = null,
    val radius: Int = 8,
    val moreButtonColor: String? = null,
    val moreButtonTextSize: Float = 13f,
    val moreButtonIcon: String? = null,
    val moreButtonIconSize: Int? = null,
    val moreButtonWidth: Int? = null,
    val retailersCardsPerType: Int = 15,
    val buttonType: String = "",
    val navigationDeeplink: String? = null,
    val tabVariable: String? = null,
    val hideTabs: Boolean = false
) : BlockFactory {

    /**
     * Unlike MosaicAllShopsParams, an unparsed buttonType falls back to NONE here rather than MAP.
     */
    @Transient
    val type = buttonType.parseEnum(MosaicTarget.values()) ?: MosaicTarget.NONE

    /**
     * True only when tabs are hidden and type is ALL_SHOPS or DEEPLINK; with hideTabs false it
     * stays false whatever buttonType holds.
     */
    val isAllShopsOrDeeplink get() = hideTabs && (type == MosaicTarget.ALL_SHOPS || type == MosaicTarget.DEEPLINK)

    override fun createBlock(block: MosaicBlock): BaseBlock = AllShopsV2Item(this)
}
