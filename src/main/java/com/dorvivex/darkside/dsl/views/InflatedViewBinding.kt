package com.dorvivex.darkside.dsl.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

/**
 * Base class for views provider which inflate views from layout resources.
 */
abstract class InflatedViewBinding<V : View>(
    private val ctx: Context,
    @LayoutRes layout: Int
) : RootViewProvider<V> {
    /**
     * Inflated in the constructor with no parent, so the root's XML layout params are not applied.
     */
    override val root: V = (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(layout, null, false) as V
    protected val rootLazy = LazyValue { root }
}
