package com.zennolix.android.ui.mosaic.dev.tag

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.DataBinder
import app.mosaic.BaseBlock

class DevTagMosaicBlockItemRecyclerDelegate : DataBinder<Any?> {

    /**
     * Stays null until assigned; while null, attach callbacks tag nothing.
     */
    internal var parentElement: BaseBlock? = null

    /**
     * Must be assigned before any attach callback reads it, otherwise access throws.
     */
    internal lateinit var recyclerView: RecyclerView

    // Looks up the view holder that owns the given child view
    internal fun findViewHolder(recyclerView: RecyclerView, view: View): RecyclerView.ViewHolder? =
        recyclerView.findContainingViewHolder(view)

    /** The list is no longer shown for its block: nothing is tagged until a block is set again. */
    fun unBind() {
        parentElement = null
    }

    override fun bind(item: Any?) {
        throw NullPointerException()
    }
}
