/*
 * Shows an app bar as a nested list of tabs, with each tab drawn by AppTabBinding. AppBarItem maps
 * each tab of its AppBar to a TabItem, and its hashCode and equals depend only on that AppBar. The
 * binding uses that hash as both the view type and the stable id. Each bound row gets margins from
 * HomeItemOffsets.getTopOffsets and a white background. Every AppBarItem reports the same
 * companion tracking traits.
 */
package com.zennolix.android.ui.home

import app.analytics.blocks.AppBarVisibilityAction
import android.graphics.Color
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.dto.AppBar
import com.zennolix.android.ui.common.bindings.NestedRecyclerViewBinding
import app.image.dpToPxRes
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.mosaic.BaseBlock
import app.mosaic.BlockHolder
import app.mosaic.MosaicBlockBinder

class AppBarBinding(
  savedState: Map<Long, Parcelable>,
  appTabBinding: AppTabBinding,
  private val offsetsProvider: HomeItemOffsets
) : NestedRecyclerViewBinding(savedState, null, listOf(appTabBinding), false) {

  /**
   * Gives a view type only to AppBarItem and null to anything else; two items with equal AppBars
   * share a type.
   */
  override fun getItemType(item: Any) = (item as? AppBarItem)?.hashCode()

  /**
   * The hash is widened to Long, so equal app bars also get the same id.
   */
  override fun resolveItemId(item: BindingItems, viewHolder: ViewHolder) = item.hashCode().toLong()

  override fun toRecyclerView(view: View): RecyclerView {
    return super.toRecyclerView(view).apply {
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      val spacing = dpToPxRes(10)
      // With clipToPadding off, the 10dp side padding is only a starting inset, and tabs can still
      // scroll under it; the existing top and bottom padding is kept.
      clipToPadding = false
      setPadding(spacing, paddingTop, spacing, paddingBottom)
    }
  }

  override fun onItemBound(viewHolder: ViewHolder, item: BindingItems) {
    with(viewHolder.itemView) {
      offsetsProvider?.run {
        val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        if (marginLayoutParams != null) {
          // The offsets fill tempRect and are copied into margins, and layoutParams is set again
          // so the view lays itself out anew; views without margin params are left as they are.
          val rect = getTopOffsets(viewHolder, tempRect)
          marginLayoutParams.leftMargin = rect.left
          marginLayoutParams.topMargin = rect.top
          marginLayoutParams.rightMargin = rect.right
          marginLayoutParams.bottomMargin = rect.bottom
          layoutParams = marginLayoutParams
        }
      }
      setBackgroundColor(Color.WHITE)
      tag = "AppBarBindingTag"
    }
  }

  /**
   * Each tab becomes a TabItem with the shared itemWidth and its position, so three tabs give
   * indices 0, 1 and 2.
   */
  class AppBarItem(
    val appBar: AppBar,
    private val itemWidth: Int,
    private val placeholderParamsProvider: MosaicBlockBinder
  ) : BindingItems(
    appBar.tabs.mapIndexed { index, appBarTab ->
      AppTabBinding.TabItem(
        appBarTab,
        itemWidth,
        index
      )
    }
  ), MetricsTrackable, BlockHolder {

    override val trackingTraits: MetricsTrackingTraits
      get() = loadOptions

    // Only appBar counts, so two items that differ just in itemWidth or provider are equal, which
    // matches hashCode.
    override fun equals(other: Any?): Boolean {
      return other === this || (other is AppBarItem && other.appBar == appBar)
    }

    override fun hashCode(): Int {
      return appBar.hashCode()
    }

    // The mosaic mapper sets the block's slug here; until then it is empty.
    override var id: String = ""

    // Each read of block creates a new instance.
    override val block: BaseBlock
      get() = app.mosaic.AppBarItem()

    override val provider: MosaicBlockBinder
      get() = placeholderParamsProvider
  }

  companion object {

    /**
     * Shared by every AppBarItem; it differs from the defaults only in its single
     * AppBarVisibilityAction.
     */
    val loadOptions = MetricsTrackingTraits.default.copy(
      visibilityActions = listOf(
        AppBarVisibilityAction()
      )
    )
  }
}
