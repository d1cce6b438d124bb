package com.dorvivex.darkside.slab

import android.view.View
import android.view.ViewGroup

/**
 * Owns one view, made on first need, and follows its attach state through [SlabAttachHelper]. A
 * slab takes the place of a [SlabPlaceholderView] or of another slab's view in the same parent.
 */
abstract class Slab<V : View> : SlabAttachHelper() {

    private var createdView: V? = null

    protected abstract fun createView(): V

    val view: V get() = extractView()

    /**
     * Makes the view on the first call and registers it for attach events; later calls return it.
     */
    fun extractView(): V = createdView ?: createView().also {
        createdView = it
        attach(it)
    }

    /**
     * Puts this slab's view where the placeholder stands, with the placeholder's index and layout
     * params unless the view brings its own.
     */
    fun replaceWithSelf(placeholder: SlabPlaceholderView): View {
        val ownView = extractView()
        placeholder.swapWith(ownView)
        return ownView
    }

    /**
     * Puts the other slab's view where this slab's view stands.
     */
    fun replaceWith(slab: Slab<*>): SlabHost {
        val nextView = slab.extractView()
        extractView().swapWith(nextView)
        return SlabTransition(slab, nextView)
    }

    private fun View.swapWith(next: View) {
        val parent = checkNotNull(parent as? ViewGroup)
        val index = parent.indexOfChild(this)
        val params = layoutParams
        parent.removeViewAt(index)
        (next.parent as? ViewGroup)?.removeView(next)
        parent.addView(next, index, next.layoutParams ?: params)
    }
}
