/*
 * Holds one load result: the grouping flag, the pages with their contents, the counts and a
 * navigateToCart flag.
 */
package newcart.share

import app.cart.groups.CartPageItem
import app.cart.groups.PageCounts
import app.recycler.RecyclerContent
import app.util.LastValueDelegate

/**
 * Хранит результат загрузки данных в NewWelvoFenViewModel
 * */
class NewWelvoFenState(
    val itemsGroupBySegment: Boolean,
    val pages: Map<CartPageItem, RecyclerContent>,
    val itemsCount: PageCounts
) {

    /**
     * Kept out of the constructor, so copy has to carry it over by hand.
     */
    var navigateToCart by LastValueDelegate(false)

    fun copy(
        itemsGroupBySegment: Boolean = this.itemsGroupBySegment,
        pages: Map<CartPageItem, RecyclerContent> = this.pages,
        navigateToCart: Boolean = this.navigateToCart,
        itemsCount: PageCounts = this.itemsCount
    ): NewWelvoFenState {
        // The new instance is built first and the flag is set afterwards, because the constructor
        // does not take it.
        val state = NewWelvoFenState(itemsGroupBySegment, pages, itemsCount)
        state.navigateToCart = navigateToCart
        return state
    }
}
