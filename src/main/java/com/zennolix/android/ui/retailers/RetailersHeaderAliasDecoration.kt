/*
 * Adds horizontal spacing around horizontally laid-out header items.
 */
package com.zennolix.android.ui.retailers

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.dpToPxRes

class RetailersHeaderAliasDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only adapter position 0 gets the dpToPxRes(16) leading inset. Every item, the first
        // included, gets dpToPxRes(10) on its right.
        outRect.left = if (position == 0) view.dpToPxRes(16) else 0
        outRect.right = view.dpToPxRes(10)
    }
}
