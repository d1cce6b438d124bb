/*
 * ItemTouchHelper callback that allows swipes only, in the directions given by swipeDirs, and
 * reports each finished swipe to onSwipe as a VerticalDirection.
 */
package com.dorvivex.darkside.dsl.views

import androidx.recyclerview.widget.ItemTouchHelper.DOWN
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
import androidx.recyclerview.widget.ItemTouchHelper.UP
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.direction.VerticalDirection

class VerticalSwipeCallback(
        private val onSwipe: (ViewHolder, VerticalDirection) -> Unit,
        swipeDirs: Int
) : SimpleCallback(0, swipeDirs) {

    override fun onSwiped(viewHolder: ViewHolder, swipeDirection: Int) {
        // A DOWN swipe moves the item from top to bottom, hence TOP_TO_BOTTOM; any other value
        // returns without calling onSwipe.
        val direction = when (swipeDirection) {
            DOWN -> VerticalDirection.TOP_TO_BOTTOM
            UP -> VerticalDirection.BOTTOM_TO_TOP
            else -> return
        }
        onSwipe(viewHolder, direction)
    }

    /**
     * Returning false reports that no move took place, so items keep their positions.
     */
    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: ViewHolder,
            target: ViewHolder
    ): Boolean = false

    /**
     * Together with zero drag flags, this keeps long presses from starting a drag.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = true
}
