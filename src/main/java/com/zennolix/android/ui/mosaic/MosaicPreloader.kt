/*
 * Watches a RecyclerView's scroll, layout and child attach/detach events and, after a 150 ms
 * debounce on the main looper, passes the loadable blocks around the visible range to
 * presenter.deliverBlocks. MosaicScrollListener turns events into a pendingAttach flag and calls
 * scheduleLoad, and DebounceHandler posts one delayed message. When the message runs,
 * loadVisibleItems finds the visible binding positions, collects blocks in that range plus a
 * window ahead and behind, and preloadItems drops the delivery if the last one already covered it.
 * With isLoadAfterScroll, a queued load is cancelled while scrolling and rescheduled once idle.
 * detach clears the handler's owner and cancels queued work.
 */
package com.zennolix.android.ui.mosaic

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewHolderAccessor
import app.mosaic.BlockItem
import app.mosaic.MosaicBlock
import app.mosaic.MosaicDivItem
import app.mosaic2.BlocksCallback
import com.zennolix.android.ui.common.base.BaseRecyclerAdapter

@MainThread
class MosaicPreloader(
    private val presenter: BlocksCallback,
    private val recyclerView: RecyclerView,
    private val adapter: BaseRecyclerAdapter,
    private val loadWindow: Int,
    private val isLoadAfterScroll: Boolean,
    isAdSkeletonEnabled: Boolean
) {

    /**
     * Holds at most one delayed load request, shared by the listener callbacks and
     * handleScrollState.
     */
    private val debounceHandler = DebounceHandler()
    /**
     * Estimates item heights so collectWindowItems can stop once a window is taller than the list.
     */
    private val skeletonSizer = MosaicSizeCalculator(recyclerView.resources, isAdSkeletonEnabled)
    /**
     * Set when scrolling cancelled a queued load, so handleScrollState can reschedule it when
     * scrolling stops.
     */
    private var pendingLoad = false
    /**
     * Ids from the last delivery, replaced as a whole on each new delivery.
     */
    private val loadedIds = mutableListOf<String>()

    init {
        // The handler calls back through this owner reference, which detach clears.
        debounceHandler.setOwner(this)
        val observer = MosaicScrollListener()
        recyclerView.run {
            addOnScrollListener(observer)
            addOnLayoutChangeListener(observer)
            addOnChildAttachStateChangeListener(observer)
        }
    }

    private fun loadVisibleItems() {
        pendingLoad = false
        val count = adapter.itemCount
        if (count < 1) return

        // Tracks the smallest and largest binding position among attached children, skipping
        // ignored holders and holders with no position. If none remain, nothing loads.
        var minPos = Int.MAX_VALUE
        var maxPos = Int.MIN_VALUE
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i) ?: continue
            val holder = recyclerView.getChildViewHolder(child)
            if (RecyclerViewHolderAccessor.shouldIgnore(holder)) {
                continue
            }
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) {
                continue
            }
            if (pos < minPos) minPos = pos
            if (pos > maxPos) maxPos = pos
        }

        if (minPos == Int.MAX_VALUE) {
            return
        }

        // Example: visible positions 5..8, 20 items, loadWindow 3. This gives blocks from 5..8,
        // then up to 3 from 9 onward, then up to 3 from 4 down to 0, and each window is also
        // capped by estimated height. With loadWindow 0 or less, only the visible range loads.
        val window = loadWindow
        val preloadData = ArrayList<MosaicBlock>()
        collectItemsInRange(preloadData, minPos, maxPos)
        if (window > 0) {
            collectWindowItems(preloadData, (maxPos + 1)..(count - 1), window)
            collectWindowItems(preloadData, (minPos - 1) downTo 0, window)
        }

        if (preloadData.isNotEmpty()) {
            preloadItems(preloadData)
        }
    }

    private fun preloadItems(preloadData: ArrayList<MosaicBlock>) {
        // A delivery is skipped only when the previous set was non-empty and holds every new id. A
        // subset of the last delivery is therefore skipped too, while any new id resends the whole
        // list.
        val isEqualsToPrevious = loadedIds.isNotEmpty() && preloadData.all { it.id in loadedIds }
        if (isEqualsToPrevious) {
            return
        }
        loadedIds.clear()
        preloadData.forEach {
            loadedIds += it.id
        }
        presenter.deliverBlocks(preloadData)
    }

    private fun collectItemsInRange(dst: ArrayList<MosaicBlock>, startPosition: Int, endPosition: Int) {
        val items = adapter.items
        for (i in startPosition..endPosition) {
            // getOrNull skips positions past the end of the items list.
            val item = items.getOrNull(i) ?: continue
            val block = item.toLoadable()
            if (block != null) {
                dst += block
            }
        }
    }

    // Collects up to `count` loadable blocks, stopping once the estimated height exceeds the visible area.
    private fun collectWindowItems(dst: ArrayList<MosaicBlock>, positions: IntProgression, count: Int) {
        val items = adapter.items
        // The budget starts at the RecyclerView's current height. Example: height 1000 with each
        // item estimated at 400 leaves -200 after the third item, and the loop stops. Items that
        // are not loadable still use up budget but do not count toward count.
        var remainingHeight = recyclerView.height
        var collected = 0
        for (i in positions) {
            val item = items.getOrNull(i) ?: continue
            val block = item.toLoadable()
            if (block != null) {
                dst += block
                collected++
                if (collected >= count) {
                    break
                }
            }
            // Reaching count breaks before this subtraction, so the last collected item's height
            // is never counted.
            remainingHeight -= skeletonSizer.getSize(item)
            if (remainingHeight <= 0) {
                break
            }
        }
    }

    private fun Any.toLoadable(): MosaicBlock? {
        return when {
            // Only blocks of type div, and div items marked stale, are loadable; every other item
            // gives null and is skipped.
            this is BlockItem && block.type == "div" -> block
            this is MosaicDivItem && isDivBlockStale -> mosaicBlock
            else -> null
        }
    }

    private fun scheduleLoad() {
        // Nothing is scheduled for an empty adapter; loadVisibleItems repeats this check when it
        // runs.
        if (adapter.itemCount > 0) {
            debounceHandler.schedule()
        }
    }

    private fun handleScrollState(isIdle: Boolean, pendingAttach: Boolean) {
        // When idle, this reschedules a load that scrolling cancelled, unless an attach is still
        // pending, since dispatchPending then schedules one itself. When a scroll starts with
        // isLoadAfterScroll, a queued load is cancelled and remembered.
        if (isIdle) {
            if (!pendingAttach && pendingLoad) {
                debounceHandler.schedule()
            }
        } else if (isLoadAfterScroll && debounceHandler.cancelPending()) {
            pendingLoad = true
        }
    }

    fun detach() {
        // The owner is cleared first, so a message that is already queued calls nothing.
        debounceHandler.setOwner(null)
        debounceHandler.cancelPending()
    }

    private inner class MosaicScrollListener : RecyclerView.OnScrollListener(),
        RecyclerView.OnChildAttachStateChangeListener,
        RecyclerView.ItemAnimator.ItemAnimatorFinishedListener,
        View.OnLayoutChangeListener {

        private var isScrolling = false
        /**
         * Marks that the set of children changed since the last scheduled load; dispatchPending
         * consumes it.
         */
        private var pendingAttach = false

        override fun onChildViewAttachedToWindow(view: View) {
            // During a layout pass the attach is only recorded. The later layout change or
            // animation finish dispatches it.
            val isInLayout = (view.parent as? RecyclerView)?.isInLayout == true
            pendingAttach = true
            if (!isInLayout) {
                dispatchPending()
            }
        }

        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            val animator = (view as? RecyclerView)?.itemAnimator
            if (animator != null) {
                // isRunning with a listener calls onAnimationsFinished at once if nothing is
                // animating, or else when the animations end. Loads therefore wait for item
                // animations.
                animator.isRunning(this)
            } else {
                dispatchPending()
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val isIdle = newState == RecyclerView.SCROLL_STATE_IDLE
            isScrolling = !isIdle
            handleScrollState(isIdle, pendingAttach)
            if (isIdle) {
                dispatchPending()
            }
        }

        private fun dispatchPending() {
            // With isLoadAfterScroll, loads wait for the idle state, where onScrollStateChanged
            // calls this again.
            if (isScrolling && isLoadAfterScroll) return
            if (!pendingAttach) return
            pendingAttach = false
            scheduleLoad()
        }

        override fun onAnimationsFinished() {
            dispatchPending()
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            // A detach marks the children as changed but dispatches nothing by itself.
            pendingAttach = true
        }
    }

    private class DebounceHandler : Handler(Looper.getMainLooper()) {

        private val messageWhat = 1
        private var hasPending = false
        private var owner: MosaicPreloader? = null

        /**
         * Returns whether a load was queued; handleScrollState uses this to decide whether to
         * remember it.
         */
        fun cancelPending(): Boolean {
            val pending = hasPending
            if (pending) {
                hasPending = false
                removeMessages(messageWhat)
            }
            return pending
        }

        fun schedule() {
            cancelPending()
            // Any queued load is replaced, so a burst of events gives one load 150 ms after the
            // last event. hasPending takes the result of sendEmptyMessageDelayed, which is false
            // if the message could not be queued.
            hasPending = sendEmptyMessageDelayed(messageWhat, 150)
        }

        override fun handleMessage(msg: Message) {
            if (msg.what == messageWhat) {
                hasPending = false
                owner?.loadVisibleItems()
            }
        }

        fun setOwner(preloader: MosaicPreloader?) {
            owner = preloader
        }
    }
}
