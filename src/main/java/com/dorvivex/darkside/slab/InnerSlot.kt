package com.dorvivex.darkside.slab

import android.view.View
import android.view.ViewGroup

/**
 * A place in the layout that shows one slab at a time. The given [view] is either a container
 * (such as [SlotView]) that holds the slab's view, or a [SlabHost] that the slab's view replaces.
 */
class InnerSlot(val view: View) {

    private var host: SlabHost? = if (view is SlabHost) view else null
    private var slab: Slab<*>? = null

    /**
     * The view that stands in the layout for this slot now.
     */
    var currentView: View = view
        private set

    /**
     * Shows the slab here; inserting the slab already shown does nothing.
     */
    fun insert(slab: Slab<*>) {
        if (this.slab === slab) return
        val currentHost = host
        if (currentHost != null) {
            val nextHost = currentHost.replaceWith(slab)
            host = nextHost
            currentView = slab.extractView()
        } else {
            val container = view as ViewGroup
            container.removeAllViews()
            val slabView = slab.extractView()
            (slabView.parent as? ViewGroup)?.removeView(slabView)
            container.addView(
                slabView,
                slabView.layoutParams ?: ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        this.slab = slab
    }
}
