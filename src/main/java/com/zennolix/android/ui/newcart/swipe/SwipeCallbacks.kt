/*
 * Lets a listener react when a swipe on a RecyclerView row starts and ends.
 */
package com.zennolix.android.ui.newcart.swipe

import androidx.recyclerview.widget.RecyclerView

interface SwipeCallbacks {
    fun onSwipeStarted(viewHolder: RecyclerView.ViewHolder)
    fun onSwipeEnded(viewHolder: RecyclerView.ViewHolder)
}
