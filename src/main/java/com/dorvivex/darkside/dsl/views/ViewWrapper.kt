/*
 * Builds its root view on the first read of root: createView runs with a ContextOwner receiver,
 * then afterCreate, which does nothing unless a subclass overrides it.
 */
package com.dorvivex.darkside.dsl.views

import android.content.Context
import android.view.View

abstract class ViewWrapper<out V: View>(override val ctx: Context) : RootViewProvider<V>, ContextOwner {
    private val contextProvider: ContextOwner = ContextHolder(ctx)

    /**
     * The lazy delegate runs createView once; later reads return the same view.
     */
    override val root: V by lazy {
        createView().also { it.afterCreate() }
    }

    abstract fun ContextOwner.createView() : V

    open fun (@UnsafeVariance V).afterCreate() {
        // Do nothing
    }
}
