package com.dorvivex.darkside.slab

import android.view.View

/**
 * Represents view capable of rendering provided [Slab].
 * It may be either wrapper (like [SlabPlaceholderView]) or other Slab.
 * @see Slab
 */
interface SlabHost {
    /**
     * Delegate rendering of [wrapped][Slab] which should be added to this SlabHost.
     * @return host of the view which replaced this one
     */
    fun replaceWith(slab: Slab<*>): SlabHost

    /**
     * True if this view already completed hosting
     */
    val isReplaced: Boolean

    /**
     * View to be replaced by Slab view.
     */
    val view: View

    /**
     * The [listener] will be called when current view get replaced by [Slab] view.
     */
    fun setListener(listener: (Slab<*>, View, SlabHost) -> Unit)
}
