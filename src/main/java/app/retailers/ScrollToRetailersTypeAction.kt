/*
 * Scroll request keyed by retailer type; the counter keeps repeated requests for one tag unequal.
 */
package app.retailers

data class ScrollToRetailersTypeAction(
        val retailerType: String = "",
        val updateModCount: Int = 0
) {

    /**
     * A null type becomes an empty string.
     */
    fun withRetailerType(retailerType: String?) = copy(
            retailerType = retailerType.orEmpty(),
            updateModCount = updateModCount + 1
    )
}
