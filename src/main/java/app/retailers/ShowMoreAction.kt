/*
 * Holds a retailer type tag and counts tag changes; passing the current tag returns this
 * unchanged.
 */
package app.retailers

data class ShowMoreAction(
    val retailerTypeTag: String = "",
    val showMoreModCount: Int = 0
) {
    fun withTag(tag: String): ShowMoreAction =
        if (tag != retailerTypeTag) copy(retailerTypeTag = tag, showMoreModCount = showMoreModCount + 1) else this
}
