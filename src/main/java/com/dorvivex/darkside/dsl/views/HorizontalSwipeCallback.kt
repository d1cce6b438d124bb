/*
 * ItemTouchHelper callback that allows swipes only, in the directions given by swipeDirs, and
 * reports each finished swipe to onSwipe as a HorizontalDirection.
 */
package com.dorvivex.darkside.dsl.views

import androidx.recyclerview.widget.ItemTouchHelper.LEFT
import androidx.recyclerview.widget.ItemTouchHelper.RIGHT
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.direction.HorizontalDirection

class HorizontalSwipeCallback(
    private val onSwipe: (ViewHolder, HorizontalDirection) -> Unit,
    swipeDirs: Int
) : SimpleCallback(0, swipeDirs) {

    override fun onSwiped(viewHolder: ViewHolder, swipeDirection: Int) {
        // A LEFT swipe moves the item from right to left, hence RIGHT_TO_LEFT; any other value
        // returns without calling onSwipe.
        val direction = when (swipeDirection) {
            LEFT -> HorizontalDirection.RIGHT_TO_LEFT
            RIGHT -> HorizontalDirection.LEFT_TO_RIGHT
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
