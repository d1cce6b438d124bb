/*
 * Reports item impressions for a RecyclerView by listening for child views being attached to and
 * detached from the window. Each attached child takes one of two paths. View holders that
 * implement TrackingController start and stop their own tracking. Other views are added to the
 * shared ViewImpressionTracker: ad banners through their inner list, and nested RecyclerViews
 * through a child listener that shares the same pool, tracker and screen name. Each listener keeps
 * an identity map from view to ItemHolder, drawn from a pool owned by Factory. When two attached
 * views show equal items, only one is tracked; the other waits and is promoted when the tracked
 * one detaches. A listener must go through the companion attach so existing children are reported,
 * and detachSelf undoes that registration.
 */
package com.zennolix.android.ui.common.metrics

import android.view.View
import androidx.annotation.MainThread
import androidx.core.util.Pools
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.RecyclerViewHolderAccessor
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.bindings.ad.AdBannerBinding.AdBannerItem
import com.zennolix.android.ui.common.bindings.ad.AdRecyclerHost
import app.impressions.MetricsNestedControllerProvider
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingPosition
import app.impressions.NestedRecyclerViewController
import app.impressions.PositionCalculator
import app.impressions.TrackingController
import java.util.IdentityHashMap

/**
 * Attach this class to RecyclerView with adapter to track items.
 */
@MainThread
class MetricsRecyclerViewListener private constructor(
    recyclerView: RecyclerView,
    private val parentItem: Any?,
    private val parentPosition: Int,
    private val screenName: String?,
    private val pool: ItemHolderPool,
    private val tracker: ViewImpressionTracker,
    private val positionDelegate: PositionCalculator
) : RecyclerView.OnScrollListener(), OnChildAttachStateChangeListener {

    /**
     * Set by the first horizontal scroll and then passed as isSwipe for every later attach. It
     * also tells detachSelf that onScrolled already removed the scroll listener.
     */
    private var hasBeenScrolled: Boolean = false

    // All currently attached views with their item holders; the map is taken from the pool on first use.
    private var viewsRef: IdentityHashMap<View, ItemHolder>? = null
    /**
     * Cleared by detachSelf. Until then, onChildViewDetachedFromWindow uses it when the detaching
     * view's parent is no longer a RecyclerView.
     */
    private var recyclerViewRef: RecyclerView? = recyclerView

    /**
     * The banner is either a RecyclerView itself or a view holder exposing AdRecyclerHost, which
     * supplies the inner list and its adapter. Every completely visible inner item is added to the
     * tracker with the banner item as its parent. For example, if the first is 2 and the last is
     * 4, items 2, 3 and 4 are added at positions 2, 3 and 4.
     */
    private fun attachAdSlideItem(view: View, itemHolder: ItemHolder, viewHolder: ViewHolder?) {
        val adapter = viewHolder as? AdRecyclerHost
        val rv: RecyclerView?
        val adapter2: BaseRecyclerAdapter?
        if (view is RecyclerView) {
            rv = view
            adapter2 = view.adapter as? BaseRecyclerAdapter
        } else {
            rv = adapter?.recyclerView
            adapter2 = adapter?.adapter
        }
        // The work is posted so that it runs after layout. Holders are pooled and reused, so a
        // late run could otherwise write into a holder that now serves another view.
        view.post {
            // Skipped when the view no longer holds this holder by the time this runs.
            if (viewsRef?.get(view) !== itemHolder) return@post
            rv?.layoutManager.let { it as? LinearLayoutManager }?.let { layoutManager ->
                adapter2?.let { rvAdapter ->
                    val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (first >= 0) {
                        for (i in first..layoutManager.findLastCompletelyVisibleItemPosition()) {
                            rvAdapter.getItem(i)?.let { item ->
                                layoutManager.findViewByPosition(i)?.let { view ->
                                    tracker.addItem(view, item, i, false, itemHolder.item)
                                }
                            }
                        }
                    }
                }
            }
            // Set even when no inner item was completely visible. This lets detachAdSlideItem
            // later clear the whole inner adapter from the tracker.
            itemHolder.tracked = true
        }
    }

    /**
     * A holder is always taken from the pool and stored for the view. When an equal item is
     * already attached, the holder stays unattached as a standby that tryReAttachItem can promote
     * later.
     */
    private fun attachItem(rv: RecyclerView, itemView: View, item: Any, pos: Int, isSwipe: Boolean): ItemHolder {
        val itemHolder = pool.obtain(item, pos, isSwipe)
        if (views().values.any { it.attached && it.item == item }) {
            // the same item is already tracked through another attached view
        } else {
            attachItem(rv, itemView, itemHolder)
        }
        return itemHolder
    }

    /**
     * Returns without effect if the holder has no controller or no item. The child listener
     * reports this holder's item and viewable position as its parent, and it is recorded in
     * nestedListeners so that detachItem can call detachSelf on it.
     */
    private fun attachNestedRecyclerView(view: RecyclerView, itemHolder: ItemHolder) {
        val nestedController = itemHolder.nestedController ?: return
        val item = itemHolder.item ?: return
        val viewablePosition = itemHolder.viewablePosition
        val positionCalculator = nestedController.createPositionCalculator(item, view)
        val listener = MetricsRecyclerViewListener(view, item, viewablePosition, screenName, pool, tracker, positionCalculator)
        attach(view, listener)
        val nestedListeners = itemHolder.nestedListeners ?: pool.obtainMap<RecyclerView, MetricsRecyclerViewListener>().apply {
            itemHolder.nestedListeners = this
        }
        nestedListeners[view] = listener
    }

    @Suppress("NestedBlockDepth")
    private fun attachTrackingViewHolder(vh: TrackingController, item: Any, pos: Int, isSwipe: Boolean): ItemHolder {
        val itemHolder = pool.obtain(item, pos, isSwipe)
        if (views().values.any { it.attached && it.item == item }) {
            // the same item is already tracked through another attached view
            itemHolder.attached = false
        } else {
            itemHolder.attached = true
            val viewablePosition = getViewablePosition(item, pos)
            itemHolder.viewablePosition = viewablePosition
            if (vh is BaseViewHolder<*>) {
                vh.setItemPosition(viewablePosition)
            }
            vh.startTracking(MetricsTrackingPosition(viewablePosition, screenName))
        }
        return itemHolder
    }

    private fun detachAdSlideItem(view: View, itemHolder: ItemHolder, viewHolder: ViewHolder?) {
        // Nothing to undo if the posted attach never ran or was skipped.
        if (!itemHolder.tracked) return
        val adapter: BaseRecyclerAdapter? = if (view is RecyclerView) {
            view.adapter as? BaseRecyclerAdapter
        } else {
            (viewHolder as? AdRecyclerHost)?.adapter
        }
        // Removes every item in the inner adapter, whether or not it was added.
        adapter?.items?.forEach { tracker.removeItem(it) }
    }

    /**
     * The item is read before recycling because recycle clears it. Nested listeners are detached
     * first, which recycles their own holders and maps. When detachParent is false, as in
     * detachSelf, no standby is promoted because all views are leaving together.
     */
    private fun detachItem(rv: RecyclerView?, view: View, itemHolder: ItemHolder, detachParent: Boolean) {
        val item = itemHolder.item ?: return
        if (item is AdBannerItem && !item.hasDisabledItem()) {
            detachAdSlideItem(view, itemHolder, rv?.getChildViewHolderSafe(view))
        } else {
            itemHolder.nestedListeners?.values?.forEach { it.detachSelf() }
            itemHolder.nestedController?.onDetach(item, view)
            if (itemHolder.tracked) {
                tracker.removeItem(item)
            }
        }
        if (rv != null && detachParent && itemHolder.attached) {
            tryReAttachItem(rv, item)
        }
        pool.recycle(itemHolder)
    }

    private fun detachTrackingViewHolder(
        rv: RecyclerView?,
        viewHolder: TrackingController,
        itemHolder: ItemHolder,
        detachParent: Boolean
    ) {
        if (itemHolder.attached) {
            viewHolder.stopTracking()
        }
        val item = itemHolder.item
        val wasAttached = itemHolder.attached
        // Recycling resets item and attached, so both are copied into locals first.
        pool.recycle(itemHolder)
        if (detachParent && wasAttached && item != null && rv != null) {
            val (parentView, parentItemHolder) = views()
                .entries
                .firstOrNull {
                    // find not tracked child with same item
                    !it.value.attached && it.value.item == item
                } ?: return
            // start tracking the other view of the same item
            (rv.getChildViewHolderSafe(parentView) as? TrackingController)?.let { vh2 ->
                parentItemHolder.attached = true
                // Uses the standby's own adapter position, not the position of the view that left.
                val viewablePosition = getViewablePosition(item, parentItemHolder.position)
                parentItemHolder.viewablePosition = viewablePosition
                if (vh2 is BaseViewHolder<*>) {
                    vh2.setItemPosition(viewablePosition)
                }
                vh2.startTracking(MetricsTrackingPosition(viewablePosition, screenName))
            }
        }
    }

    /**
     * For nested listeners, the calculator comes from the nested controller. Items that are not
     * MetricsTrackable keep their adapter position unchanged.
     */
    private fun getViewablePosition(item: Any?, adapterPosition: Int): Int {
        return when (item) {
            is MetricsTrackable -> {
                positionDelegate.calculatePosition(item, adapterPosition)
            }
            else -> adapterPosition
        }
    }

    private fun views(): IdentityHashMap<View, ItemHolder> {
        // The map is taken lazily, so a listener that never sees a child takes no map from the
        // pool.
        return viewsRef ?: pool.obtainMap<View, ItemHolder>().also { viewsRef = it }
    }

    private fun onChildViewAction(
        rv: RecyclerView,
        view: View,
        attach: Boolean,
        isSwipe: Boolean
    ) {
        // The views are detached from a RecyclerView that has no holder for them, so they are
        // ignored.
        val vh = rv.getChildViewHolderSafe(view) ?: return
        val vhPosition = vh.bindingAdapterPosition
        val position = when (vhPosition) {
            // no binding adapter position: fall back to the old position
            RecyclerView.NO_POSITION -> vh.oldPosition
            else -> vhPosition
        }
        if (attach) {
            // Without a BaseRecyclerAdapter or an item, the view is never stored, and its later
            // detach ends at views().remove.
            val adapter = rv.adapter as? BaseRecyclerAdapter ?: return
            val item = adapter.getItem(position) ?: return
            val itemHolder = if (vh is TrackingController) {
                attachTrackingViewHolder(vh, item, position, isSwipe)
            } else {
                attachItem(rv, view, item, position, isSwipe)
            }
            views()[view] = itemHolder
        } else {
            // The view is removed before detaching, which keeps it out of the standby search.
            val itemHolder = views().remove(view) ?: return
            if (vh is TrackingController) {
                detachTrackingViewHolder(rv, vh, itemHolder, true)
            } else {
                detachItem(rv, view, itemHolder, true)
            }
        }
    }

    private fun BaseViewHolder<*>.setItemPosition(value: Int) {
        setItemViewablePosition(value)
        // Only nested listeners have a parent item; Factory creates top-level listeners with null
        // and -1.
        if (parentItem != null) {
            setItemParent(parentItem, parentPosition)
        }
    }

    private fun shouldTrackItemView(item: Any?): Boolean {
        // True only for MetricsTrackable items with a non-empty list of visibility actions.
        // Otherwise tracked stays false, and detach skips removeItem.
        return (item as? MetricsTrackable)?.trackingTraits?.visibilityActions?.isNotEmpty() == true
    }

    /**
     * Find a not tracked child with an equal item and attach it.
     */
    private fun tryReAttachItem(rv: RecyclerView, item: Any) {
        val (parentView, parentItemHolder) = views()
            .entries
            .firstOrNull {
                // find not tracked child with same item
                !it.value.attached && it.value.item == item
            } ?: return
        attachItem(rv, parentView, parentItemHolder)
    }

    /**
     * The reference is cleared first, so later detach callbacks without a RecyclerView parent are
     * ignored. Every stored view is detached with detachParent false, and then the map goes back
     * to the pool.
     */
    fun detachSelf() {
        val rv = recyclerViewRef
        recyclerViewRef = null
        viewsRef?.let { views ->
            views.entries.forEach { (view, itemHolder) ->
                val viewHolder = rv?.getChildViewHolderSafe(view)
                if (viewHolder is TrackingController) {
                    detachTrackingViewHolder(rv, viewHolder, itemHolder, false)
                } else {
                    detachItem(rv, view, itemHolder, false)
                }
            }
            pool.recycleMap(views)
        }
        viewsRef = null
        if (rv == null) return
        // Once scrolled, onScrolled has already removed this listener.
        if (!hasBeenScrolled) {
            rv.removeOnScrollListener(this)
        }
        rv.removeOnChildAttachStateChangeListener(this)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        val rv = view.parent as? RecyclerView ?: return
        onChildViewAction(rv, view, true, hasBeenScrolled)
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        // A detaching view may no longer report this RecyclerView as its parent, so the stored
        // reference is used instead.
        val rv = (view.parent as? RecyclerView) ?: recyclerViewRef ?: return
        onChildViewAction(rv, view, false, hasBeenScrolled)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only horizontal movement counts. The listener removes itself on the first such scroll,
        // so the flag never resets.
        if (dx != 0) {
            hasBeenScrolled = true
            recyclerView.removeOnScrollListener(this)
        }
    }

    @Suppress("NestedBlockDepth")
    private fun attachItem(rv: RecyclerView, view: View, itemHolder: ItemHolder) {
        val vh = rv.getChildViewHolderSafe(view) ?: return
        val item = itemHolder.item ?: return
        itemHolder.attached = true
        val viewablePosition = getViewablePosition(item, itemHolder.position)
        itemHolder.viewablePosition = viewablePosition
        if (vh is BaseViewHolder<*>) {
            vh.setItemPosition(viewablePosition)
        }
        if (item is AdBannerItem && !item.hasDisabledItem()) {
            attachAdSlideItem(view, itemHolder, vh)
            return
        }
        if (shouldTrackItemView(item)) {
            itemHolder.tracked = tracker.addItem(view, item, viewablePosition, itemHolder.swipe, parentItem)
        }
        if (vh is MetricsNestedControllerProvider) {
            val controller = vh.getMetricsNestedRecyclerViewController(item, view) ?: return
            controller.onAttach(item, view)
            itemHolder.nestedController = controller
            controller.getNestedRecyclerViews(item, view).forEach {
                attachNestedRecyclerView(it, itemHolder)
            }
        }
    }

    private fun RecyclerView.getChildViewHolderSafe(view: View): ViewHolder? {
        // Views whose parent is null still reach getChildViewHolder.
        if (view.parent != null && view.parent != this) {
            // getChildViewHolder must not be called for views of another parent
            return null
        }
        return getChildViewHolder(view)
    }

    // not thread safe
    private class ItemHolderPool {

        private val mapPool = Pools.SimplePool<IdentityHashMap<*, *>>(12)
        private val itemHolderPool = Pools.SimplePool<ItemHolder>(18)

        fun obtain(item: Any, pos: Int, isSwipe: Boolean): ItemHolder {
            // Only item, position and swipe are set here. The other fields rely on the reset done
            // in recycle.
            return (itemHolderPool.acquire() ?: ItemHolder()).apply {
                this.item = item
                position = pos
                swipe = isSwipe
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun <K, V> obtainMap(): IdentityHashMap<K, V> {
            return mapPool.acquire() as IdentityHashMap<K, V>? ?: IdentityHashMap()
        }

        fun recycle(itemHolder: ItemHolder) {
            // The nested map goes back to the pool even when the holder itself is refused.
            itemHolder.nestedListeners?.let { recycleMap(it) }
            // Fields are reset only when the pool accepts the holder.
            if (itemHolderPool.release(itemHolder)) {
                itemHolder.item = null
                itemHolder.parentListener = null
                itemHolder.nestedListeners = null
                itemHolder.nestedController = null
                itemHolder.tracked = false
                itemHolder.attached = false
                itemHolder.viewablePosition = -1
            }
        }

        fun recycleMap(map: IdentityHashMap<*, *>) {
            map.clear()
            mapPool.release(map)
        }
    }

    /**
     * One record per stored view. attached marks the single view tracked for its item, and tracked
     * means the tracker accepted it. position is the adapter position, and viewablePosition stays
     * -1 until it is computed.
     */
    private class ItemHolder {
        var item: Any? = null
        var swipe: Boolean = false
        var tracked: Boolean = false
        var attached: Boolean = false
        var nestedController: NestedRecyclerViewController? = null
        var nestedListeners: IdentityHashMap<RecyclerView, MetricsRecyclerViewListener>? = null
        var parentListener: MetricsRecyclerViewListener? = null
        var position: Int = -1
        var viewablePosition: Int = -1
    }

    class Factory {

        /**
         * Every listener this factory creates, and each of their nested listeners, shares this
         * pool.
         */
        private val pool = ItemHolderPool()

        @MainThread
        fun create(
            rv: RecyclerView,
            screenName: String?,
            tracker: ViewImpressionTracker,
            positionDelegate: PositionCalculator
        ): MetricsRecyclerViewListener {
            // Top-level listeners have no parent item, so their parent position is -1.
            return MetricsRecyclerViewListener(rv, null, -1, screenName, pool, tracker, positionDelegate).also {
                attach(rv, it)
            }
        }
    }

    private companion object {
        /**
         * Reports the already attached children of [rv] to [listener] and registers the listener on [rv].
         */
        fun attach(rv: RecyclerView, listener: MetricsRecyclerViewListener) {
            // Children that are already laid out are reported as attached with isSwipe false,
            // because no attach callback will come for them.
            for (i in 0 until rv.childCount) {
                rv.getChildAt(i)?.let { childAt ->
                    val vh = rv.getChildViewHolder(childAt)

                    // view holders ignored by the RecyclerView are skipped
                    if (!RecyclerViewHolderAccessor.shouldIgnore(vh)) {
                        listener.onChildViewAction(rv, vh.itemView, true, false)
                    }
                }
            }
            (rv.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                // only horizontal lists are watched for the first scroll
                if (layoutManager.orientation == LinearLayoutManager.HORIZONTAL) {
                    // Vertical lists never get this listener, so for them hasBeenScrolled stays
                    // false.
                    rv.addOnScrollListener(listener)
                }
            }
            // Registered after the existing children have been reported.
            rv.addOnChildAttachStateChangeListener(listener)
        }
    }
}
