/*
 * Skeleton body that carries only a height and passes "native" to MosaicSkeletonBody.
 */
package com.zennolix.android.model.mosaic

import app.mosaic.MosaicSkeletonBody
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MosaicNativeBody(
    val height: Int
) : MosaicSkeletonBody("native")
