/*
 * Gives cart list rows their top spacing. Header and single-row cart items and the disclaimer get
 * 16 dp above them, or 20 dp when the entry before is a switch. Middle and tail cart rows, and
 * every other entry, get no offset.
 */
package com.zennolix.android.ui.newcart

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cart.list.NewCartItemLayout
import app.cart.list.NewCartItemPosition
import app.image.dpToPxRes
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.bindings.SwitchBinding
import com.zennolix.android.ui.newcart.bindings.NewCartDisclaimerBinding

internal class NewCartOffsetItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Recomputed for each child on layout, from the adapter item at the child's position and the
     * item just before it.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter as? BaseRecyclerAdapter ?: return
        val viewPosition = parent.getChildAdapterPosition(view)
        val item = adapter.getItem(viewPosition)
        val prevItem = adapter.getItem(viewPosition - 1)
        val shouldOffset = prevItem is SwitchBinding.SwitchItem
        when {
            item is NewCartItemLayout -> {
                // Middle and tail rows get no gap, so the rows of one group sit flush under their
                // header.
                when (item.position) {
                    NewCartItemPosition.HEADER,
                    NewCartItemPosition.FULL -> {
                        val offset = if (shouldOffset) 20 else 16
                        outRect.set(0, view.dpToPxRes(offset), 0, 0)
                    }
                    NewCartItemPosition.MIDDLE -> outRect.set(0, 0, 0, 0)
                    NewCartItemPosition.TAIL -> outRect.set(0, 0, 0, 0)
                }
            }
            item is NewCartDisclaimerBinding.Item -> {
                val offset = if (shouldOffset) 20 else 16
                outRect.set(0, view.dpToPxRes(offset), 0, 0)
            }
            else -> outRect.set(0, 0, 0, 0)
        }
    }
}
