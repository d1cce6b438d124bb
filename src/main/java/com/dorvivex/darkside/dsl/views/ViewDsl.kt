package com.dorvivex.darkside.dsl.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvivex.darkside.slab.SlotView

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

inline fun ContextOwner.imageView(init: ImageView.() -> Unit = {}): ImageView =
    view({ context, defStyleAttr, defStyleRes -> createView<ImageView>(context, defStyleAttr, defStyleRes) }, init)

inline fun ContextOwner.recyclerView(init: RecyclerView.() -> Unit = {}): RecyclerView =
    view({ context, defStyleAttr, defStyleRes -> createView<RecyclerView>(context, defStyleAttr, defStyleRes) }, init)

inline fun ContextOwner.slotView(init: SlotView.() -> Unit = {}): SlotView =
    view({ context, defStyleAttr, defStyleRes -> createView<SlotView>(context, defStyleAttr, defStyleRes) }, init)
