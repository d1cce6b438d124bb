/*
 * Records which adapter positions of a recycler node's RecyclerView are on screen and hands the
 * item bound to each visible position to a ViewImpressionTracker. create registers one listener
 * for both scroll and child attach events and seeds state for children already shown. The attach
 * and detach callbacks update a per-position ItemHolder, while attachItem binds an item object and
 * its view to a holder found by walking up from a tree node. An item reaches tracker.addItem only
 * once its position is attached and it has a live view, and the tracked flag keeps adds and
 * removes paired.
 */
package com.zennolix.android.ui.div

import android.view.View
import androidx.annotation.MainThread
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewHolderAccessor
import com.zennolix.android.ui.common.ViewImpressionTracker
import java.lang.ref.WeakReference

@MainThread
class DivMetricsRecyclerViewListener private constructor(
    private val tracker: ViewImpressionTracker,
    private val recyclerNode: RecyclerNode
) : RecyclerView.OnScrollListener(), RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Keyed by adapter position; holders are created on first attach event or attachItem and are
     * kept after detach, until clear.
     */
    private val items = SparseArrayCompat<ItemHolder>()
    /**
     * Set by the first scroll with nonzero dx and never reset; clear also reads it to know whether
     * the scroll listener is still registered.
     */
    private var hasBeenScrolled = false

    /**
     * Removes tracked items from the tracker and drops all holders even when the RecyclerView is
     * gone; the scroll listener is removed here only if onScrolled has not already removed it.
     */
    fun clear() {
        detachItems()
        items.clear()

        val view = recyclerNode.recyclerView ?: return
        if (!hasBeenScrolled) {
            view.removeOnScrollListener(this)
        }
        view.removeOnChildAttachStateChangeListener(this)
    }

    /**
     * The item passed in, not holder.item, is what gets removed from the tracker; the holder and
     * its attached flag stay, so a later attachItem can bind again.
     */
    fun clearItem(item: Any, position: Int) {
        val holder = items[position]
        if (holder != null) {
            holder.item = null
            holder.view = null
            if (holder.tracked) {
                tracker.removeItem(item)
                holder.tracked = false
            }
        }
    }

    /**
     * Re-adds every attached holder that has an item and a live view but is not tracked, undoing
     * detachItems without losing holder state.
     */
    fun attachItems() {
        for (i in 0 until items.size()) {
            val holder = items.valueAt(i)
            if (!holder.attached) continue

            val item = holder.item
            if (item != null) {
                val view = holder.view?.get()
                if (view != null && !holder.tracked) {
                    tracker.addItem(view, item, holder.position, holder.scrolled)
                    holder.tracked = true
                }
            }
        }
    }

    /**
     * Leaves item, view and attached intact so attachItems can restore tracking later.
     */
    fun detachItems() {
        for (i in 0 until items.size()) {
            val holder = items.valueAt(i)
            val item = holder.item
            if (item != null && holder.tracked) {
                tracker.removeItem(item)
                holder.tracked = false
            }
        }
    }

    /**
     * Returns the adapter position of the recycler child containing node, or NO_POSITION when node
     * is not under the recycler node. If that position is attached now, the item is tracked at
     * once, after the previously tracked item is removed; otherwise tracking waits for the attach
     * callback.
     */
    fun attachItem(view: View, node: DivTreeNode, item: Any): Int {
        val holder = getItemHolder(node) ?: return RecyclerView.NO_POSITION
        val previous = holder.item
        holder.item = item
        holder.view = WeakReference(view)
        if (holder.attached) {
            if (holder.tracked && previous != null) {
                tracker.removeItem(previous)
            }
            tracker.addItem(view, item, holder.position, holder.scrolled)
            holder.tracked = true
        }
        return holder.position
    }

    private fun onChildViewAction(view: RecyclerView, child: View, attached: Boolean, scrolled: Boolean) {
        // Children without an adapter position are ignored.
        val position = view.getChildAdapterPosition(child)
        if (position == RecyclerView.NO_POSITION) return

        var holder = items[position]
        if (holder == null) {
            holder = ItemHolder(position)
            items.put(position, holder)
        }
        // scrolled records whether the list had been scrolled horizontally at the time of this
        // event, and is passed to the tracker with the item.
        holder.scrolled = scrolled
        holder.attached = attached

        // Nothing to do when tracking already matches the new state, such as a repeated attach of
        // a tracked position.
        if (attached == holder.tracked) return

        // Without a bound item only the flags change; attachItem supplies the item later.
        val item = holder.item ?: return
        if (attached) {
            // If the view was collected, the item stays untracked until attachItem gives a new
            // view.
            val itemView = holder.view?.get()
            if (itemView != null) {
                tracker.addItem(itemView, item, position, scrolled)
                holder.tracked = true
            }
        } else {
            tracker.removeItem(item)
            // Because the view is dropped here, a reattached position is tracked again only after
            // attachItem binds the new view.
            holder.view = null
            holder.tracked = false
        }
    }

    /**
     * Climbs parents until the node whose parent is recyclerNode, then finds that node's Div by ==
     * among the recycler's divs and returns the holder for its index, creating one if absent. For
     * node → cell → recyclerNode where cell.div equals getDivAt(2), the holder for 2 is returned.
     * Returns null if the chain ends without reaching recyclerNode or the Div is not listed.
     */
    private fun getItemHolder(node: DivTreeNode): ItemHolder? {
        var opt: DivTreeNode? = node
        while (opt != null && opt.parent !== recyclerNode) {
            opt = opt.parent
        }

        val div = opt?.div ?: return null
        for (i in 0 until recyclerNode.getDivCount()) {
            if (recyclerNode.getDivAt(i) == div) {
                var holder = items[i]
                if (holder == null) {
                    holder = ItemHolder(i)
                    items.put(i, holder)
                }
                return holder
            }
        }
        return null
    }

    /**
     * Only horizontal movement counts; after the first such scroll the flag cannot change again,
     * so the listener removes itself.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dx != 0) {
            hasBeenScrolled = true
            recyclerView.removeOnScrollListener(this)
        }
    }

    /**
     * Events are dropped once the RecyclerView has been collected.
     */
    override fun onChildViewAttachedToWindow(view: View) {
        val recyclerView = recyclerNode.recyclerView ?: return
        onChildViewAction(recyclerView, view, true, hasBeenScrolled)
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        val recyclerView = recyclerNode.recyclerView ?: return
        onChildViewAction(recyclerView, view, false, hasBeenScrolled)
    }

    /**
     * attached mirrors the child's window attachment, tracked whether the item is registered with
     * the tracker; the view is held weakly so a holder does not keep it alive on its own.
     */
    private class ItemHolder(val position: Int) {
        var item: Any? = null
        var view: WeakReference<View>? = null
        var attached = false
        var tracked = false
        var scrolled = false
    }

    companion object {
        @MainThread
        fun create(tracker: ViewImpressionTracker, recyclerNode: RecyclerNode): DivMetricsRecyclerViewListener? {
            // Returns null when the RecyclerView is gone. Children already attached get no
            // callback, so they are marked attached here with scrolled false.
            val view = recyclerNode.recyclerView ?: return null
            val result = DivMetricsRecyclerViewListener(tracker, recyclerNode)
            for (i in 0 until view.childCount) {
                val item = view.getChildAt(i) ?: continue
                val holder = view.getChildViewHolder(item)
                if (!RecyclerViewHolderAccessor.shouldIgnore(holder)) {
                    result.onChildViewAction(view, holder.itemView, true, false)
                }
            }
            view.addOnScrollListener(result)
            view.addOnChildAttachStateChangeListener(result)
            return result
        }
    }
}
