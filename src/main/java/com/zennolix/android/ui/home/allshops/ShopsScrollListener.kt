/*
 * Keeps the category selection in step with manual scrolling of the shops list. On each scroll it
 * looks at the row under the centre of the RecyclerView, reads that row's collection tag, and
 * calls selectCategory only when the tag changes. Scroll events during a programmatic smooth
 * scroll are ignored, so tapping a tab does not fight with this listener.
 */
package com.zennolix.android.ui.home.allshops

import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.home.CatalogBinding

class ShopsScrollListener(private val selectionController: AllShopsScroller) : RecyclerView.OnScrollListener() {

    var adapter: BaseRecyclerAdapter? = null
    private var pointX = 0f
    private var pointY = 0f
    private var isSmoothScrolling = false
    private var currentTag: String? = null

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // This is true only while the list is settling from a smooth scroll started by the layout
        // manager; a fling settles with the flag false.
        isSmoothScrolling = newState == RecyclerView.SCROLL_STATE_SETTLING
            && recyclerView.layoutManager?.isSmoothScrolling == true
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (isSmoothScrolling) return

        // The centre point is computed on the first scroll, once the view has a size, and then
        // cached.
        if (pointX == 0f && pointY == 0f) {
            pointX = recyclerView.width * 0.5f
            pointY = recyclerView.height * 0.5f
        }
        // The adapter is picked up lazily from the RecyclerView unless it was set from outside
        // first.
        if (adapter == null) {
            adapter = recyclerView.adapter as BaseRecyclerAdapter
        }

        check(recyclerView)
        super.onScrolled(recyclerView, dx, dy)
    }

    private fun check(view: RecyclerView) {
        // There is no update when no child covers the centre point, for example in a gap.
        val childViewUnder = view.findChildViewUnder(pointX, pointY) ?: return
        val position = view.getChildLayoutPosition(childViewUnder)

        val item = adapter?.getItem(position) ?: return
        // Rows of other types, such as dividers, keep the current tag, so the selection does not
        // change over them.
        val tag = when (item) {
            is CatalogBinding.CatalogItem -> item.selectedTab
            is MoreShopsBinding.MoreShopsItem -> item.retailerTypeTag
            else -> currentTag
        }
        if (tag != currentTag) {
            currentTag = tag
            selectionController.selectCategory(tag)
        }
    }
}
