/*
 * A BottomSheetBehavior that can stop reacting to user gestures and never keeps state across save
 * and restore. When isInteractive is false, touch interception and nested scroll starts are
 * refused. Saving returns an empty state and restoring ignores what it receives.
 */
package com.zennolix.android.ui.common.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class StatelessBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    /**
     * Read on each event, so it can be changed at any time. These overrides do not block state
     * changes made from code.
     */
    var isInteractive = true

    /**
     * The (Context, AttributeSet) constructor lets the behavior be inflated from a layout
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor() : super()

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        if (isInteractive) super.onInterceptTouchEvent(parent, child, event) else false

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = if (isInteractive) {
        super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    } else {
        false
    }

    /**
     * The base restore is skipped, so the sheet's state is not taken from saved instance state.
     */
    override fun onRestoreInstanceState(parent: CoordinatorLayout, child: V, state: Parcelable) {
        // Do nothing
    }

    override fun onSaveInstanceState(parent: CoordinatorLayout, child: V): Parcelable = AbsSavedState.EMPTY_STATE
}
