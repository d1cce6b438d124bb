/*
 * Holds an optional elevation. Its generated Moshi adapter accepts it missing or null.
 */
package com.zennolix.android.model.mosaic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MosaicShopsShadowParams(
    val elevation: Int?
)
