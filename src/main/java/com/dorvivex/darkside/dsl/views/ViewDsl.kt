package com.dorvivex.darkside.dsl.views

import android.content.Context
import android.view.View
import android.widget.TextView

/**
 * Creates a view through the factory with this owner's context and no style, adds it to this owner
 * when the owner is a [ViewContainer], then runs init on it.
 */
inline fun <V : View> ContextOwner.view(factory: (Context, Int, Int) -> V, init: V.() -> Unit = {}): V {
    val created = factory(ctx, 0, 0)
    if (this is ViewContainer) addToParent(created)
    return created.apply(init)
}

inline fun ContextOwner.textView(init: TextView.() -> Unit = {}): TextView =
    view({ context, defStyleAttr, defStyleRes -> createView<TextView>(context, defStyleAttr, defStyleRes) }, init)
