/*
 * Query read by RetailersPresenter: null retailers mean loading from the mosaic repository, while
 * empty starts with no collections and fifteen rows per collection.
 */
package app.retailers

import app.catalog.location.RetailerCollection

data class RetailersPresenterQuery(
    val retailers: List<RetailerCollection>?,
    val cardsPerType: Int,
    val showMoreAction: ShowMoreAction = ShowMoreAction(),
    val scrollToRetailerTypeAction: ScrollToRetailersTypeAction = ScrollToRetailersTypeAction()
) {
    companion object {
        val empty = RetailersPresenterQuery(emptyList(), 15)
    }
}
