/*
 * Passes each list child, as it attaches, to its view holder together with its adapter item and
 * the delegate's current parent block. This happens only if the holder implements
 * ItemDevTagBinder. Nothing is done while no parent block is set, or on detach.
 */
package com.zennolix.android.ui.mosaic.dev.tag

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter

class DevTagAttachListener(
    private val delegate: DevTagMosaicBlockItemRecyclerDelegate
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        val element = delegate.parentElement ?: return
        val vh = delegate.findViewHolder(delegate.recyclerView, view) as? ItemDevTagBinder<Any> ?: return
        val position = delegate.recyclerView.getChildAdapterPosition(view)
        // A child that is being removed or is not yet bound has no adapter position, so no item
        // can be read for it.
        if (position == RecyclerView.NO_POSITION) return
        (delegate.recyclerView.adapter as? BaseRecyclerAdapter)?.getItem(position)?.let {
            vh.setItemDevTag(it, element)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {

    }
}
