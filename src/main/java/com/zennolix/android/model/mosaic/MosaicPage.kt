/*
 * Holds one page of Mosaic blocks with its id, version and an optional next value.
 */
package com.zennolix.android.model.mosaic

import app.mosaic.MosaicBlock
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MosaicPage(
    val id: Int,
    val next: String?,
    val versionId: Int,
    val blocks: List<MosaicBlock>
)
