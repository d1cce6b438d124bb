/*
 * Represents a Div.Gallery as a RecyclerNode over its RecyclerView and adapter, resolving each
 * view holder's view to the card inside it.
 */
package com.zennolix.android.ui.div

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.Div
import java.lang.ref.WeakReference

class GalleryNode(
    override val div: Div.Gallery,
    override val parent: DivTreeNode?,
    recyclerView: RecyclerView,
    recyclerAdapter: RecyclerView.Adapter<*>,
    visitor: DivNodeFactory,
    dispatcher: DivNodeDispatcher,
    rootViewRef: WeakReference<Div2View>
) : RecyclerNode(recyclerView, recyclerAdapter, visitor, dispatcher, rootViewRef) {

    /**
     * Returns the holder's first child, and throws IllegalStateException via error when the holder
     * is not a ViewGroup or has no children.
     */
    override fun findItemView(view: View): View {
        if (view !is ViewGroup) error("unexpected view holder in Div.Gallery")
        return view.getChildAt(0)
            ?: error("item view not found in Div.Gallery")
    }
}
