/*
 * Holds a block slug and a count; each update adds one, so the same slug twice still compares
 * unequal.
 */
package app.mosaic2

data class MosaicScrollToBlockAction(
    val blockSlug: String = "",
    val updateModCount: Int = 0,
) {

    fun updateBlockSlug(blockSlug: String): MosaicScrollToBlockAction {
        return copy(blockSlug = blockSlug, updateModCount = updateModCount + 1)
    }
}
