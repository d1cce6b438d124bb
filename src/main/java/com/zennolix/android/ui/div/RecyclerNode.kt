/*
 * Keeps child tree nodes for the items of a RecyclerView-backed Div, keyed by adapter position. As
 * a child attaches, its view, unwrapped by the subclass's findItemView, and the item's Div go to
 * the factory, replacing any node already at that position; on detach the node is recycled and
 * dropped. bindVisibleChildren covers children already on screen, which the attach listener never
 * reports. bindView removes the listener and recycles every child node.
 */
package com.zennolix.android.ui.div

import android.view.View
import androidx.annotation.MainThread
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewHolderAccessor
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.Div
import java.lang.ref.WeakReference

@MainThread
abstract class RecyclerNode(
    recyclerView: RecyclerView,
    recyclerAdapter: RecyclerView.Adapter<*>,
    private val visitor: DivNodeFactory,
    private val dispatcher: DivNodeDispatcher,
    private val rootViewRef: WeakReference<Div2View>
) : BaseNode() {

    private val recyclerViewRef = WeakReference(recyclerView)
    /**
     * Read once from the adapter; positions outside this list are skipped via getOrNull.
     */
    private val divs = DivReflectionAccess.itemsOf(recyclerAdapter)
    /**
     * Holds only nodes the factory actually built, keyed by adapter position.
     */
    private val nodes = SparseArrayCompat<DivTreeNode>(recyclerAdapter.itemCount)
    private val attachListener = AttachListener()

    val recyclerView get() = recyclerViewRef.get()

    init {
        recyclerView.addOnChildAttachStateChangeListener(attachListener)
    }

    protected abstract fun findItemView(childView: View): View

    private inner class AttachListener : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            val recyclerView = recyclerViewRef.get() ?: return
            // Only direct children of this RecyclerView are handled.
            if (view.parent === recyclerView) {
                onChildAttachChanged(recyclerView, view, true)
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            val recyclerView = recyclerViewRef.get() ?: return
            // A detached child may already have been removed from its parent
            if (view.parent === recyclerView || view.parent == null) {
                onChildAttachChanged(recyclerView, view, false)
            }
        }
    }

    /**
     * Binding errors are reported to the dispatcher instead of escaping the RecyclerView callback.
     */
    private fun onChildAttachChanged(recyclerView: RecyclerView, view: View, isAttached: Boolean) {
        val position = recyclerView.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        if (isAttached) {
            val div = divs.getOrNull(position) ?: return
            val rootView = rootViewRef.get() ?: return
            try {
                bindChild(rootView, view, position, div)
            } catch (e: Throwable) {
                dispatcher.reportError(e)
            }
        } else {
            val nodeIndex = nodes.indexOfKey(position)
            if (nodeIndex >= 0) {
                nodes.valueAt(nodeIndex).bindView(dispatcher)
                nodes.removeAt(nodeIndex)
            }
        }
    }

    /**
     * Recycles any node already at position before building a new one. If node A sits at position
     * 4 and the factory returns B, B replaces A in the same slot; if it returns null, the slot is
     * removed so no recycled node stays in nodes.
     */
    private fun bindChild(
        rootView: Div2View,
        itemView: View,
        position: Int,
        divItem: Div
    ) {
        val nodeIndex = nodes.indexOfKey(position)
        if (nodeIndex >= 0) {
            nodes.valueAt(nodeIndex).bindView(dispatcher)
        }

        // Subclasses may throw here for unexpected child views.
        val pagedItemView = findItemView(itemView)
        val itemNode = visitor.buildNode(rootView, this, pagedItemView, divItem)
        if (itemNode == null) {
            if (nodeIndex >= 0) nodes.removeAt(nodeIndex)
            return
        }
        if (nodeIndex < 0) {
            nodes.put(position, itemNode)
        } else {
            nodes.setValueAt(nodeIndex, itemNode)
        }
    }

    override fun bindView(dispatcher: DivNodeDispatcher) {
        recyclerViewRef.get()?.removeOnChildAttachStateChangeListener(attachListener)
        for (i in 0 until nodes.size()) {
            nodes.valueAt(i).bindView(dispatcher)
        }
        nodes.clear()
        dispatcher.dispatchRecycle(this)
    }

    /**
     * Positions come from bindingAdapterPosition; exceptions are not caught here and reach the
     * caller.
     */
    fun bindVisibleChildren() {
        val recyclerView = recyclerViewRef.get() ?: return
        val rootView = rootViewRef.get() ?: return
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i) ?: continue
            val holder = recyclerView.getChildViewHolder(child)
            if (!RecyclerViewHolderAccessor.shouldIgnore(holder)) {
                val position = holder.bindingAdapterPosition
                val divItem = divs.getOrNull(position) ?: continue
                bindChild(rootView, holder.itemView, position, divItem)
            }
        }
    }

    /**
     * Null for positions outside the Div list.
     */
    fun getDivAt(position: Int) = divs.getOrNull(position)

    fun getDivCount() = divs.size
}
