/*
 * Callbacks for the start and end of a swipe animation on one view holder.
 */
package com.zennolix.android.ui.newcart.swipe

import androidx.recyclerview.widget.RecyclerView

interface SwipeAnimationListener {
    fun onAnimationStart(animationType: SwipeAction, viewHolder: RecyclerView.ViewHolder)
    fun onAnimationEnd(animationType: SwipeAction, viewHolder: RecyclerView.ViewHolder)
}
