/*
 * Turns a horizontal swipe on a row into removal of that row from the adapter. The base callback
 * gets no drag directions and the given swipe directions, onMove refuses every move and long-press
 * drag is off, so swiping is the only gesture handled.
 */
package com.yandex.passport.internal.flags.experiments

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.internal.flags.experiments.ExperimentsInternalTestActivity.JsonArrayAdapter
import app.ui.direction.HorizontalDirection

internal class ArrayItemSwipeCallback(
    swipeDirs: Int,
    private val adapter: JsonArrayAdapter,
) : ItemTouchHelper.SimpleCallback(0, swipeDirs) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        (viewHolder as? JsonArrayAdapter.ViewHolder)?.run {
            // View holders of another type are ignored, and only LEFT or RIGHT swipes reach the
            // removal below; any other direction returns without changing the adapter.
            when (direction) {
                ItemTouchHelper.LEFT -> HorizontalDirection.LEFT_TO_RIGHT
                ItemTouchHelper.RIGHT -> HorizontalDirection.LEFT_TO_RIGHT
                else -> return
            }

            adapter.removeItem(layoutPosition)
        }
    }

    override fun isLongPressDragEnabled() = false
    override fun isItemViewSwipeEnabled() = true
}
