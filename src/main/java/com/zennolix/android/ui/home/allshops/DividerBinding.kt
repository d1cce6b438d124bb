/*
 * Supplies a divider row for the all-shops list that has no bound data. Its margins are set once
 * from the provider's small offsets when the holder is created.
 */
package com.zennolix.android.ui.home.allshops

import android.view.ViewGroup
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R

class DividerBinding(
    private val offsetsProvider: HomeItemOffsets
) : ItemAdapterFactory {
    data class Item(val tag: String)

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<Item> {
        return object : BaseViewHolder<Item>(parent, R.layout.shops_divider) {
        }.also { holder ->
            (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                offsetsProvider.getSmallOffsets(offsetsProvider.tempRect).also { offsets ->
                    it.leftMargin = offsets.left
                    it.topMargin = offsets.top
                    it.rightMargin = offsets.right
                    it.bottomMargin = offsets.bottom
                }
                holder.itemView.layoutParams = it
            }
        }
    }

    /**
     * The view type is the data-class hash of tag, so dividers with equal tags share a type. Any
     * other object yields null.
     */
    override fun getItemType(item: Any): Int? {
        return if (item is Item) item.hashCode() else null
    }
}
