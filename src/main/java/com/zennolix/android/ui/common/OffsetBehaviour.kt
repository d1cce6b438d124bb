/*
 * Sizes and places a view under its app bars: layoutDependsOn makes every AppBarLayout a
 * dependency, onMeasureChild subtracts their heights, and onLayoutChild uses the resulting
 * measured height.
 */
package com.zennolix.android.ui.common

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Располагает view внизу родителя и задаёт ей высоту родителя за вычетом высоты зависимых AppBarLayout
 */
class OffsetBehaviour : CoordinatorLayout.Behavior<View>() {

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        // Example: parent 1000 px and child measured at 850 px give top 150 and bottom 1000.
        val top = parent.measuredHeight - child.measuredHeight
        val bottom = top + child.measuredHeight
        child.layout(parent.left, top, parent.right, bottom)
        return true
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        val deps = parent.getDependencies(child)
        val dependsHeight = deps.map { it?.measuredHeight ?: 0 }.sum()
        // A spec size of zero falls back to the parent's current height. With 1000 px and a 150 px
        // app bar, the child is measured at exactly 850.
        val parentHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec).let {
            if (it == 0) parent.height else it
        } - dependsHeight
        val parentHeightSpec = View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.EXACTLY)
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightSpec, heightUsed)
        return true
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View) =
        dependency is AppBarLayout
}
