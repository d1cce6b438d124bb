/*
 * Measures each child like a linear layout manager, then checks whether the child plus its
 * padding, decoration insets and margins is wider (or, in horizontal lists, taller) than the
 * recycler's last measured size across the list. When it is, the manager posts one
 * notifyItemChanged for that child, and the flag limiting this to one request is cleared on the
 * next setMeasuredDimension. The recycler reference comes from attach and item callbacks or from
 * the child's parent, and it is cleared on detach and when all views are recycled.
 */
package com.zennolix.android.ui.common

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A [LinearLayoutManager] which checks the new RecyclerView child sizes on every item measurement,
 * and calls [RecyclerView.Adapter.notifyItemChanged] on these children if necessary.
 */
class LinearLayoutManagerWithUpdateOnMeasureChild : LinearLayoutManager {
    private var recyclerView: RecyclerView? = null

    private var measuredWidth = 0
    private var measuredHeight = 0
    private var isMeasureRequested = false

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, orientation: Int, reverseLayout: Boolean) : super(ctx, orientation, reverseLayout)
    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(ctx, attrs, defStyleAttr, defStyleRes)

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        // With no stored recycler, the child's parent is used and stored; without either, the
        // child is left unmeasured.
        val rv = recyclerView ?: (child.parent as? RecyclerView)?.also { recyclerView = it } ?: return
        val childIndex = rv.getChildAdapterPosition(child)
        // A child with no adapter position returns without being measured.
        if (childIndex == RecyclerView.NO_POSITION) return
        val lp = child.layoutParams as RecyclerView.LayoutParams
        val insets = Rect()
        calculateItemDecorationsForChild(child, insets)
        val totalHorizontalSpace = paddingLeft + insets.left + paddingRight + insets.right +
                lp.leftMargin + lp.rightMargin
        val totalVerticalSpace = paddingTop + insets.top + paddingBottom + insets.bottom +
                lp.topMargin + lp.bottomMargin
        // Passing true lets a wrap_content child take its full size on both axes, which is how it
        // can end up larger than the list in the check below.
        val widthSpec = getChildMeasureSpec(width, widthMode, widthUsed + totalHorizontalSpace, lp.width, true)
        val heightSpec = getChildMeasureSpec(height, heightMode, heightUsed + totalVerticalSpace, lp.height, true)
        child.measure(widthSpec, heightSpec)
        val expectedMeasurement = if (orientation == RecyclerView.VERTICAL) {
            child.measuredWidth + totalHorizontalSpace
        } else {
            child.measuredHeight + totalVerticalSpace
        }
        val availableSpaceInThisSecondaryAxis = if (orientation == RecyclerView.VERTICAL) measuredWidth else measuredHeight
        // A zero size means the list has not been measured yet. For example, a vertical list 1080
        // wide with a 1000-wide child and 100 of spacing gives 1100, which requests an update.
        if (!isMeasureRequested && availableSpaceInThisSecondaryAxis != 0 && expectedMeasurement > availableSpaceInThisSecondaryAxis) {
            isMeasureRequested = true
            // The reference is read when the runnable runs, so nothing happens if it has been
            // cleared by then.
            rv.post { recyclerView?.adapter?.run { notifyItemChanged(childIndex) } }
        }
    }

    override fun onAttachedToWindow(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.onAttachedToWindow(recyclerView)
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        recyclerView = null
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        this.recyclerView = recyclerView
        super.onItemsAdded(recyclerView, positionStart, itemCount)
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onItemsChanged(recyclerView)
    }

    override fun removeAndRecycleAllViews(recycler: RecyclerView.Recycler) {
        recyclerView = null
        super.removeAndRecycleAllViews(recycler)
    }

    override fun setMeasuredDimension(widthSize: Int, heightSize: Int) {
        super.setMeasuredDimension(widthSize, heightSize)
        // Masking drops the state bits packed into the measured value, leaving only the pixel
        // size.
        measuredWidth = widthSize and View.MEASURED_SIZE_MASK
        measuredHeight = heightSize and View.MEASURED_SIZE_MASK
        isMeasureRequested = false
    }
}
