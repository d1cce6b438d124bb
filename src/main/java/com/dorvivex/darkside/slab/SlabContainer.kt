package com.dorvivex.darkside.slab

import android.content.Context
import android.view.View
import com.dorvivex.darkside.dsl.views.RootViewProvider

/**
 * Implementation of [RootViewProvider] whose root [View] is held by an [InnerSlot],
 * initially filled with a [SlabPlaceholderView].
 */
open class SlabContainer(private val context: Context) : RootViewProvider<View> {
    /**
     * Root is read through the slot on every access, so it follows whatever view the slot
     * currently holds.
     */
    val holder = InnerSlot(SlabPlaceholderView(context))
    final override val root: View get() = holder.currentView
}
