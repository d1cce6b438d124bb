/*
 * Records which view holders have a swipe animation running, so new drags on them can be refused;
 * being a set, repeated starts add nothing.
 */
package com.zennolix.android.ui.newcart.swipe

import androidx.recyclerview.widget.RecyclerView

class SwipeAnimationTracker {
    private val animatingHolders: MutableSet<RecyclerView.ViewHolder> = mutableSetOf()

    fun isAnimating(viewHolder: RecyclerView.ViewHolder): Boolean = animatingHolders.contains(viewHolder)

    fun stopTracking(viewHolder: RecyclerView.ViewHolder) {
        animatingHolders.remove(viewHolder)
    }

    fun startTracking(viewHolder: RecyclerView.ViewHolder) {
        animatingHolders.add(viewHolder)
    }

}
