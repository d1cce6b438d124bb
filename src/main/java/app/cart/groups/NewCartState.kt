/*
 * Holds one snapshot of cart state: undo count, grouping flag, per-page content, page counts and
 * the latest share result.
 */
package app.cart.groups

import app.recycler.RecyclerContent
import app.util.LastValueDelegate

class NewCartState(val itemsUndoCount: Int,
                   val itemsGroupBySegment: Boolean,
                   val pages: Map<CartPageItem, RecyclerContent>,
                   val itemsCount: PageCounts) {
  var shareResult by LastValueDelegate<NewWelvoFenResult?>(null)
}
