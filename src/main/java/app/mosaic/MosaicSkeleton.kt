/*
 * Skeleton type plus optional body; Moshi generates no adapter for it.
 */
package app.mosaic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class MosaicSkeleton(
    val type: String,
    val body: MosaicSkeletonBody?
)
