package com.zennolix.android.ui.common.dev

import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A sideways swipe on a dev menu row hands the row's text (the item's label, DevBinding) to
 * onSwipe; rows don't move otherwise.
 */
class DevItemTouchHelperCallback(
    private val onSwipe: (String) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwipe((viewHolder.itemView as? TextView)?.text?.toString().orEmpty())
    }
}
