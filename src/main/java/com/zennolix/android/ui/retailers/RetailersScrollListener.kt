/*
 * Watches scrolling and reports the tag of the item lying under a fixed probe point whenever that
 * tag changes. The probe sits at the fraction nextTypeEdge of the width and prevTypeEdge of the
 * height, so a 1080x1920 list probes (540, 960). Checks are skipped while a programmatic smooth
 * scroll is running, so none of the items it passes over is reported. currentTag carries the last
 * reported value between calls, so the same tag never fires twice in a row.
 */
package com.zennolix.android.ui.retailers

import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.retailers.bindings.RetailerInfoItemBinding
import com.zennolix.android.ui.retailers.bindings.RetailersAliasBinding
import com.zennolix.android.ui.retailers.bindings.RetailersShowMoreBinding

class RetailersScrollListener(
    private val onRetailerChanged: (String) -> Unit
) : RecyclerView.OnScrollListener() {

    private val nextTypeEdge = 0.5f
    private val prevTypeEdge = 0.5f

    private var isSmoothScrolling = false
    private var currentTag: String? = null
    private var pointX = 0f
    private var pointY = 0f

    private fun check(view: RecyclerView) {
        // A probe point over a gap, or no adapter item at that position, leaves the state
        // unchanged.
        val childView = view.findChildViewUnder(pointX, pointY) ?: return
        val position = view.getChildLayoutPosition(childView)
        val baseAdapter = view.adapter as? BaseRecyclerAdapter ?: return
        val item = baseAdapter.getItem(position) ?: return
        val newTag = when (item) {
            is RetailersAliasBinding.Item -> item.tag
            is RetailersShowMoreBinding.Item -> item.tag
            is RetailerInfoItemBinding.RetailerInfoItem -> item.tag
            else -> currentTag
        }
        // A null tag still replaces currentTag but is not passed to onRetailerChanged.
        if (newTag != currentTag) {
            currentTag = newTag
            newTag?.let(onRetailerChanged)
        }
    }

    private fun updateSmoothScrollingState(view: RecyclerView, newState: Int) {
        // True only while the list is settling and the layout manager has a smooth scroller
        // running, so a fling, which also settles, is still checked.
        isSmoothScrolling = newState == RecyclerView.SCROLL_STATE_SETTLING && view.layoutManager?.isSmoothScrolling == true
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        updateSmoothScrollingState(recyclerView, recyclerView.scrollState)
        if (isSmoothScrolling) return

        // Computed on the first scroll after the list has a size, then kept. If the width and
        // height are still 0, it is retried on the next call.
        if (pointX == 0f && pointY == 0f) {
            pointX = recyclerView.width * nextTypeEdge
            pointY = recyclerView.height * prevTypeEdge
        }
        check(recyclerView)

        super.onScrolled(recyclerView, dx, dy)
    }
}
