/*
 * Item decoration that spaces list items by asking the subclass for raw offsets through setOffsets
 * and then reconciling them with the nearest eligible neighbours. In a vertical
 * LinearLayoutManager it sets top and bottom, measuring a nested row by its first eligible child;
 * in any other layout it sets left and right. Where two items meet, each side gets half of the
 * larger requested gap. At a list edge the parent's padding is subtracted instead, and no offset
 * is ever negative.
 */
package com.zennolix.android.ui.common.base

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.dpToPxRes
import com.zennolix.android.ui.common.bindings.NestedRecyclerViewBinding
import kotlin.math.max

abstract class OffsetDecoration(protected val res: Resources) : RecyclerView.ItemDecoration() {

    /**
     * Scratch rect for a neighbour's own offsets; getTmpRect clears it before each probe.
     */
    private val tmpRect = Rect()

    // Walks from startPos towards the list edge in the direction of step.
    private fun findEligibleItem(adapter: BaseRecyclerAdapter, startPos: Int, step: Int): Any? {
        val endPos = if (step < 0) 0 else adapter.items.size - 1
        // The range may be empty: for the first item the walk goes from -1 down to 0, and for the
        // last it goes from size up to size - 1, so null comes back.
        val pos = IntProgression.fromClosedRange(startPos, endPos, step).firstOrNull { isEligibleItemAt(adapter, it) }
        return pos?.let { adapter.getItem(it) }
    }

    /**
     * Probes the next item's own offsets with this item as its topItem, then halves the larger of
     * the two facing gaps, e.g. bottom 16 and next top 8 give 8 here and 8 on the neighbour, 16 in
     * total.
     */
    private fun getBottomOffset(parent: ViewGroup, bottom: Int, item: Any?, bottomItem: Any?): Int {
        val next = bottomItem.also { setOffsets(getTmpRect(), it, item, null, null, null) }
        return (
            if (next == null) {
                // No next item: the parent's bottom padding already covers part of the gap, e.g.
                // 16 - 12 = 4, coerced to 0 if the padding is larger.
                bottom - parent.paddingBottom
            } else {
                max(bottom, tmpRect.top) / 2
            }
        ).coerceAtLeast(0)
    }

    private fun getLeftOffset(parent: ViewGroup, left: Int, item: Any?, leftItem: Any?): Int {
        // Same halving as getBottomOffset, using the previous item's right offset.
        val prev = leftItem.also { setOffsets(getTmpRect(), it, null, null, null, item) }
        return (
            if (prev == null) {
                left - parent.paddingLeft
            } else {
                max(left, tmpRect.right) / 2
            }
        ).coerceAtLeast(0)
    }

    private fun getRightOffset(parent: ViewGroup, right: Int, item: Any?, rightItem: Any?): Int {
        // Same halving, using the next item's left offset.
        val next = rightItem.also { setOffsets(getTmpRect(), it, null, null, item, null) }
        return (
            if (next == null) {
                right - parent.paddingRight
            } else {
                max(right, tmpRect.left) / 2
            }
        ).coerceAtLeast(0)
    }

    private fun getTopOffset(parent: ViewGroup, top: Int, item: Any?, topItem: Any?): Int {
        // Same halving, using the previous item's bottom offset.
        val prev = topItem.also { setOffsets(getTmpRect(), it, null, item, null, null) }
        return (
            if (prev == null) {
                top - parent.paddingTop
            } else {
                max(top, tmpRect.bottom) / 2
            }
        ).coerceAtLeast(0)
    }

    private fun isEligibleItemAt(adapter: BaseRecyclerAdapter, pos: Int): Boolean {
        val item = adapter.getItem(pos) ?: return false
        // A nested row counts when any of its children is eligible.
        return if (item is NestedRecyclerViewBinding.BindingItems) item.items.any { isEligible(it) } else isEligible(item)
    }

    // A nested row is measured by its first eligible child.
    private fun unboxItem(item: Any?): Any? = if (item is NestedRecyclerViewBinding.BindingItems) {
        // Only reached for items already found eligible, so a matching child exists.
        item.items.first { isEligible(it) } ?: item
    } else {
        item
    }

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Cleared first so ineligible items end up with zero offsets.
        rect.setEmpty()
        val pos = parent.getChildAdapterPosition(view)
        // The adapter must be a BaseRecyclerAdapter or this cast throws.
        val adapter = parent.adapter as BaseRecyclerAdapter

        if (!isEligibleItemAt(adapter, pos)) return

        val item = adapter.getItem(pos)
        val prev = findEligibleItem(adapter, pos - 1, -1)
        val next = findEligibleItem(adapter, pos + 1, +1)

        val layoutManager = parent.layoutManager as? LinearLayoutManager
        // Horizontal or non-linear layouts only get left and right spacing, and nested rows are
        // not unboxed there.
        if (layoutManager == null || layoutManager.orientation != LinearLayoutManager.VERTICAL) {
            setOffsets(rect, item, null, null, prev, next)
            rect.top = 0
            rect.bottom = 0
            rect.left = getLeftOffset(parent, rect.left, item, prev)
            rect.right = getRightOffset(parent, rect.right, item, next)
        } else {
            val unboxedItem = unboxItem(item)
            val isUnboxed = item !== unboxedItem

            val unboxedPrev = unboxItem(prev)
            val unboxedNext = unboxItem(next)

            setOffsets(rect, unboxedItem, unboxedPrev, unboxedNext, null, null)
            rect.top = getTopOffset(parent, rect.top, unboxedItem, unboxedPrev)
            rect.bottom = getBottomOffset(parent, rect.bottom, unboxedItem, unboxedNext)

            // A nested row gets no horizontal offset of its own.
            rect.left = if (isUnboxed) 0 else rect.left
            rect.right = if (isUnboxed) 0 else rect.right
        }
    }

    /**
     * Subclasses fill rect with item's raw offsets given its neighbours; when a neighbour is
     * probed, only the side facing the current item is passed.
     */
    abstract fun setOffsets(
        rect: Rect,
        item: Any?,
        topItem: Any?,
        bottomItem: Any?,
        leftItem: Any?,
        rightItem: Any?
    )

    open fun isEligible(item: Any): Boolean = true

    protected fun Rect.setDp(left: Int, top: Int, right: Int, bottom: Int) {
        set(
            res.dpToPxRes(left),
            res.dpToPxRes(top),
            res.dpToPxRes(right),
            res.dpToPxRes(bottom)
        )
    }

    private fun getTmpRect(): Rect = tmpRect.apply { setEmpty() }
}
