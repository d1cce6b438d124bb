/*
 * Holds a block id and a count; each update adds one, so the same id twice still compares unequal.
 */
package app.mosaic2

data class MosaicRefreshDivBlockAction(
    val blockId: String = "",
    val updateModCount: Int = 0,
) {

    fun updateBlockId(blockId: String): MosaicRefreshDivBlockAction {
        return copy(blockId = blockId, updateModCount = updateModCount + 1)
    }
}
