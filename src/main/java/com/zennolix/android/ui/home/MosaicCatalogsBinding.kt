/*
 * Shows a catalog section as an inflated layout holding a title, an action link, a subtitle and an
 * inner list whose items are drawn by CatalogBinding. createRecyclerView gives the container
 * full-width margins. toRecyclerView finds the inner list and pads it with icon offsets.
 * onItemBound runs the base binding first, then fills the header from the CatalogSection. The
 * presence of a subtitle decides both whether it is shown and which offsets the title gets.
 */
package com.zennolix.android.ui.home

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.databinding.ItemMosaicCatalogsBinding
import com.zennolix.android.model.CatalogSection
import com.zennolix.android.ui.common.bindings.NestedRecyclerViewBinding
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.lessy.android.R
import app.image.inflateLayout
import app.image.setVisibleOrGone
import app.tracking.PositionedMosaicItem

class MosaicCatalogsBinding(
  savedStates: Map<Long, Parcelable>,
  private val offsetsProvider: HomeItemOffsets,
  placeholderErrorDrawableProvider: PlaceholderDrawableFactory,
  onItemClick: (PositionedMosaicItem<CatalogBinding.CatalogItem>) -> Unit
) : NestedRecyclerViewBinding(
  savedStates,
  null,
  listOf(
    CatalogBinding(offsetsProvider, placeholderErrorDrawableProvider, onItemClick)
  )
) {

  /**
   * These margins do not depend on any item, so they are applied once when the view is inflated
   * rather than on every bind.
   */
  override fun createRecyclerView(parent: ViewGroup): View {
    val view = parent.inflateLayout(R.layout.item_mosaic_catalogs)
    offsetsProvider?.run {
      val marginLayoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
      if (marginLayoutParams != null) {
        val rect = getFullWidthOffsets(tempRect)
        marginLayoutParams.leftMargin = rect.left
        marginLayoutParams.topMargin = rect.top
        marginLayoutParams.rightMargin = rect.right
        marginLayoutParams.bottomMargin = rect.bottom
        view.layoutParams = marginLayoutParams
      }
    }
    return view
  }

  override fun toRecyclerView(view: View): RecyclerView {
    // The inflated layout must contain a RecyclerView with id recycler, or findViewById returns
    // null and apply fails.
    return view.findViewById<RecyclerView>(R.id.recycler).apply {
      offsetsProvider?.run {
        // Icon offsets are used as the inner list's padding, unlike the margins used for the
        // container and header texts.
        val rect = getIconOffsets(tempRect)
        setPadding(rect.left, rect.top, rect.right, rect.bottom)
      }
      overScrollMode = View.OVER_SCROLL_NEVER
    }
  }

  override fun getItemType(item: Any) = (item as? CatalogSection)?.let { item.hashCode() }

  override fun resolveItemId(item: BindingItems, viewHolder: ViewHolder) = item.hashCode().toLong()

  override fun onItemBound(viewHolder: ViewHolder, item: BindingItems) {
    // The base binding always runs; the header is filled in only for CatalogSection items.
    super.onItemBound(viewHolder, item)
    if (item !is CatalogSection) return
    // The item view must hold the views of item_mosaic_catalogs for this binding to find them.
    val binding = ItemMosaicCatalogsBinding.bind(viewHolder.itemView)
    // Computed once and used twice: for the subtitle's visibility and for the title's offsets from
    // getSubtitleOffsets.
    val hasSubtitle = item.subtitle != null
    with(binding) {
      textTitle.run {
        // The title's visibility follows whether it is empty, but its text is still assigned
        // afterwards.
        setVisibleOrGone(item.title.isNotEmpty())
        offsetsProvider?.run {
          val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
          if (marginLayoutParams != null) {
            // The title's margins depend on hasSubtitle, so the same section gives different
            // spacing with and without a subtitle.
            val rect = getSubtitleOffsets(tempRect, hasSubtitle)
            marginLayoutParams.leftMargin = rect.left
            marginLayoutParams.topMargin = rect.top
            marginLayoutParams.rightMargin = rect.right
            marginLayoutParams.bottomMargin = rect.bottom
            layoutParams = marginLayoutParams
          }
        }
        text = item.title
      }
      textAction.run {
        setVisibleOrGone(item.action != null)
        if (item.action != null) {
          // The label comes from a string resource id in the action, and on click the action
          // receives the whole section as its argument.
          text = resources.getString(item.action.actionTitleId)
          setOnClickListener { (item.action.action as (Any) -> Unit).invoke(item) }
        }
      }
      textSubtitle.run {
        setVisibleOrGone(hasSubtitle)
        item.subtitle?.run {
          // The subtitle text is built from the view's context, and its click handler also
          // receives the whole section.
          text = subtitleProvider(context)
          setOnClickListener { (item.subtitle.subtitleAction as (Any) -> Unit).invoke(item) }
        }
        offsetsProvider?.run {
          val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
          if (marginLayoutParams != null) {
            // The subtitle's margins come from getTrailingOffsets whether or not the subtitle is
            // shown.
            val rect = getTrailingOffsets(tempRect)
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
}
