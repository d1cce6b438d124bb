/*
 * Shows ad banner items in a nested vertical RecyclerView through a single PicAdBinding and
 * applies HomeItemOffsets to the list margins, title margins and padding. resolveItemId records
 * which saved-state id belongs to each banner id, so getClickedAdState can return the saved state
 * of just the clicked ad. On bind, the placeholder facade renders the item with resources, and on
 * recycle it renders the item again without them. getItemType gives banners with a disabled item
 * their own view type.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads.AdItem
import app.image.inflateLayout
import ui.common.setVisible
import com.zennolix.android.databinding.ItemAdVerticalSlideBinding
import com.zennolix.android.ui.common.bindings.NestedRecyclerViewBinding
import com.zennolix.android.ui.common.components.PlaceholderDrawableFactory
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R

/** Vertical adv slide */
class VerticalAdSlideBinding(
        savedStates: Map<Long, Parcelable>?,
        itemDecoration: RecyclerView.ItemDecoration?,
        clickAction: (AdItem<*>) -> Unit,
        private val offsetsProvider: HomeItemOffsets? = null,
        private val placeholderFacade: AdBlockBinder? = null,
        placeholderErrorDrawableProvider: PlaceholderDrawableFactory? = null,
        private val savedStateItemIdDecorator: ((NestedRecyclerViewBinding.BindingItems, Long) -> Long)? = null
) : NestedRecyclerViewBinding(
        savedStates,
        itemDecoration,
        listOf(PicAdBinding(
                isLimitedContent = false,
                offsetsProvider = offsetsProvider,
                placeholderFacade = placeholderFacade,
                placeholderErrorProvider = placeholderErrorDrawableProvider,
                clickAction = clickAction
        )),
        isItemsHeightFixed = false
), AdStateStore {

    /**
     * Entries are only added, by resolveItemId, so a banner that has not been resolved has no
     * entry.
     */
    private val adIdsByUuid = HashMap<String, Long>()

    override fun getClickedAdState(clickedAdUuid: String): Map<Long, Parcelable> {
        // Takes the base class's full saved-state map and copies out only the clicked ad's entry.
        val states = super.onSaveInstanceState()
        val adState = LinkedHashMap<Long, Parcelable>()
        // An unknown UUID, or a known one without saved state, yields an empty map.
        val clickedAdId = adIdsByUuid[clickedAdUuid] ?: return adState
        states[clickedAdId]?.let { state -> adState[clickedAdId] = state }
        return adState
    }

    /**
     * The inflated view gets full-width offsets as margins, but only when a provider exists and
     * its params are MarginLayoutParams.
     */
    override fun createRecyclerView(parent: ViewGroup) = parent.inflateLayout(R.layout.item_ad_vertical_slide).also { view ->
        offsetsProvider?.let { provider ->
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                provider.getFullWidthOffsets(provider.tempRect).let { offsets ->
                    layoutParams.leftMargin = offsets.left
                    layoutParams.topMargin = offsets.top
                    layoutParams.rightMargin = offsets.right
                    layoutParams.bottomMargin = offsets.bottom
                    // Reassigning the mutated params makes the view request a layout with the new
                    // margins.
                    view.layoutParams = layoutParams
                }
            }
        }
    }

    override fun toRecyclerView(view: View): RecyclerView {
        val rv = view.findViewById<RecyclerView>(R.id.recycler)
        // With clipToPadding off, items can draw into the padding area instead of being cut at it.
        rv.clipToPadding = false
        rv.overScrollMode = View.OVER_SCROLL_NEVER
        return rv
    }

    override fun resolveItemId(item: BindingItems, viewHolder: ViewHolder): Long? {
        if (item !is AdBannerBinding.AdBannerItem) return null
        // The base id is the item's hashCode, so equal items share an id and therefore a saved
        // state. The decorator, when set, replaces that id with its own result.
        val itemId = item.hashCode().toLong()
        val resultId = if (savedStateItemIdDecorator == null) itemId else savedStateItemIdDecorator.invoke(item, itemId)
        if (resultId != null) {
            // The key is the item's id, which is what getClickedAdState looks up.
            adIdsByUuid[item.id] = resultId
        }
        return resultId
    }

    override fun onItemBound(viewHolder: ViewHolder, item: BindingItems) {
        if (item is AdBannerBinding.AdBannerItem) {
            val slideBinding = ItemAdVerticalSlideBinding.bind(viewHolder.itemView)
            // An empty title hides the title view and is passed to getTitleOffsets to choose the
            // list padding.
            val hasTitle = item.title.isNotEmpty()
            slideBinding.textTitle.apply {
                // The title view takes its margins from getButtonOffsets, and only when a provider
                // exists.
                offsetsProvider?.let { provider ->
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                        provider.getButtonOffsets(provider.tempRect).let { offsets ->
                            layoutParams.leftMargin = offsets.left
                            layoutParams.topMargin = offsets.top
                            layoutParams.rightMargin = offsets.right
                            layoutParams.bottomMargin = offsets.bottom
                            this.layoutParams = layoutParams
                        }
                    }
                }
            }
            slideBinding.recycler.root.also { view ->
                offsetsProvider?.let { provider ->
                    provider.getTitleOffsets(provider.tempRect, hasTitle).let { offsets ->
                        view.setPadding(offsets.left, offsets.top, offsets.right, offsets.bottom)
                    }
                }
            }
            slideBinding.textTitle.setVisible(hasTitle)
            slideBinding.textTitle.text = item.title
            // Bound items are rendered with resources, while recycled items go through renderItem
            // instead.
            placeholderFacade?.renderItemWithResources(item)
        }
    }

    override fun onItemRecycled(viewHolder: ViewHolder) {
        // The base class handles the holder first, and then the placeholder facade re-renders the
        // banner.
        super.onItemRecycled(viewHolder)
        val adItem = viewHolder.item as? AdBannerBinding.AdBannerItem
        if (adItem != null) {
            placeholderFacade?.renderItem(adItem)
        }
    }

    override fun getItemType(item: Any): Int? {
        val adItem = item as? AdBannerBinding.AdBannerItem
        // A banner with a disabled item uses its hashCode as the view type, so its holders are not
        // shared with other banners. Every other item returns null.
        return if (adItem != null && adItem.hasDisabledItem()) adItem.hashCode() else null
    }
}
