/*
 * Shows a carousel as a nested list whose items are drawn by CucumberBinding, passing the offsets,
 * placeholder factory and click callback on to it. The carousel's hash is used as both its view
 * type and its stable id. The created view must itself be the RecyclerView, which gets 11dp side
 * padding and no overscroll. Each bound row takes its margins from HomeItemOffsets.getItemOffsets.
 */
package com.zennolix.android.ui.home

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.model.MosaicCarouselBinding
import com.zennolix.android.ui.common.bindings.NestedRecyclerViewBinding
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import app.image.dpToPxRes
import app.tracking.PositionedMosaicItem

class CucumbersBinding(
  savedStates: Map<Long, Parcelable>,
  private val offsetsProvider: HomeItemOffsets,
  placeholderErrorDrawableProvider: PlaceholderDrawableFactory,
  onItemClick: (PositionedMosaicItem<CucumberBinding.CompilationItem>) -> Unit
) : NestedRecyclerViewBinding(
  savedStates,
  null,
  listOf(
    CucumberBinding(offsetsProvider, placeholderErrorDrawableProvider, onItemClick)
  )
) {

  /**
   * Returns null for anything but a MosaicCarouselBinding; inside let, item is the same object as
   * the parameter.
   */
  override fun getItemType(item: Any) = (item as? MosaicCarouselBinding)?.let { item.hashCode() }

  override fun resolveItemId(item: BindingItems, viewHolder: ViewHolder) = item.hashCode().toLong()

  override fun toRecyclerView(view: View): RecyclerView {
    // The cast throws ClassCastException if the created view is not a RecyclerView.
    return (view as RecyclerView).apply {
      layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      val spacing = dpToPxRes(11)
      // Top and bottom padding are set to 0, replacing whatever the view had.
      setPadding(spacing, 0, spacing, 0)
      overScrollMode = View.OVER_SCROLL_NEVER
      clipToPadding = false
    }
  }

  override fun onItemBound(viewHolder: ViewHolder, item: BindingItems) {
    with(viewHolder.itemView) {
      offsetsProvider?.run {
        val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        if (marginLayoutParams != null) {
          // Offsets here are computed per view holder from getItemOffsets, and are only copied
          // when the row has margin params.
          val rect = getItemOffsets(viewHolder, tempRect)
          marginLayoutParams.leftMargin = rect.left
          marginLayoutParams.topMargin = rect.top
          marginLayoutParams.rightMargin = rect.right
          marginLayoutParams.bottomMargin = rect.bottom
          layoutParams = marginLayoutParams
        }
      }
    }
  }
}
