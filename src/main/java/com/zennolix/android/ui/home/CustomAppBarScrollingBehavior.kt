/*
 * Keeps a RecyclerView inside the child in step with an AppBarLayout: whenever the app bar moves,
 * the child's recycler is scrolled by the amount the bar's top changed since the last call.
 */
package com.zennolix.android.ui.home

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.lessy.android.R

class CustomAppBarScrollingBehavior : CoordinatorLayout.Behavior<View>() {
    private var prevTop: Int = 0

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        offsetChildAsNeeded(child, dependency)
        return false
    }

    private fun offsetChildAsNeeded(child: View, dependency: View) {
        (dependency.layoutParams as CoordinatorLayout.LayoutParams).behavior?.let {
            if (it is AppBarLayout.Behavior) {
                with(child.findViewById<RecyclerView>(R.id.recycler)) {
                    // Example: prevTop 0 and a bar top of -40 give top 40, so scrollBy(0, 40) runs
                    // and prevTop becomes -40.
                    val top = prevTop - dependency.top
                    prevTop = dependency.top
                    scrollBy(0, top)
                }
            }
        }
    }
}
