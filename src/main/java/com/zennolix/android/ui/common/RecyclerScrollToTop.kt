/*
 * Scrolls a RecyclerView under an AppBarLayout back to its first item and expands the bar, but
 * only when the list has any vertical scroll offset; it returns whether it did so.
 */
package com.zennolix.android.ui.common

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

class RecyclerScrollToTop(
    private val recyclerView: RecyclerView,
    private val appBarLayout: AppBarLayout
) : ScrollToTopHandler {
  override fun scrollToTopIfScrolled(): Boolean {
    val isScrolledDown = recyclerView.computeVerticalScrollOffset() > 0
    if (isScrolledDown) {
      recyclerView.smoothScrollToPosition(0)
      appBarLayout.setExpanded(true)
    }
    return isScrolledDown
  }
}
