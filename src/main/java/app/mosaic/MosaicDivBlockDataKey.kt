/*
 * Pairs a block id with an integer hash; data class equality covers both fields.
 */
package app.mosaic

data class MosaicDivBlockDataKey(
    val id: String,
    val jsonHash: Int,
)
