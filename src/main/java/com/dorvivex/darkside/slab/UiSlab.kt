package com.dorvivex.darkside.slab

import android.view.View
import android.view.ViewGroup
import com.dorvivex.darkside.dsl.views.RootViewProvider

/**
 * A slab whose view is the root of its [ui].
 */
abstract class UiSlab<V : View, U : RootViewProvider<V>> : Slab<V>() {

    abstract val ui: U

    /**
     * Layout params the view gets when the slab makes it; null keeps what the view has.
     */
    open fun V.overrideLayoutParams(): ViewGroup.LayoutParams? = null

    override fun createView(): V = ui.root.also { view ->
        view.overrideLayoutParams()?.let { view.layoutParams = it }
    }
}
