/*
 * A SlabHost for one slab and its view. It hands replacement to the slab and tells a single
 * listener the new slab, its view and the next host.
 */
package com.dorvivex.darkside.slab

import android.view.View

/**
 * Витиеватый переход по состояниям.
 */
class SlabTransition(private val currentSlab: Slab<*>, private val currentView: View) : SlabHost {
    private var transitioned = false
    private var listener: ((Slab<*>, View, SlabHost) -> Unit)? = null

    override fun replaceWith(slab: Slab<*>): SlabHost {
        // Replacing with the same slab returns this host unchanged. Otherwise the listener fires
        // once and is then cleared.
        if (slab === currentSlab) return this
        val nextState = currentSlab.replaceWith(slab)
        listener?.invoke(slab, slab.view, nextState)
        listener = null
        transitioned = true
        return nextState
    }

    override val view: View
        get() {
            // Throws IllegalStateException when the view has no parent.
            checkNotNull(currentView.parent)
            return currentView
        }

    override val isReplaced: Boolean get() = transitioned

    override fun setListener(listener: (Slab<*>, View, SlabHost) -> Unit) {
        this.listener = listener
    }
}
