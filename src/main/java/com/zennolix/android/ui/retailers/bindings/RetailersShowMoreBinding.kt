/*
 * Provides the "show more" row for retailer lists. The row is a static layout with no per-item
 * binding, and its whole view is clickable and hands its Item to onShowMoreClicked.
 */
package com.zennolix.android.ui.retailers.bindings

import android.view.ViewGroup
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R
import app.retailers.MosaicBlockItem

class RetailersShowMoreBinding(
    private val onShowMoreClicked: (Item) -> Unit
) : ItemAdapterFactory {

    /**
     * Returns null for non-Item values. The view type is the data-class hash of tag and
     * mosaicItem.
     */
    override fun getItemType(item: Any): Int? {
        val itemCast = item as? Item ?: return null
        return itemCast.hashCode()
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        return object : BaseViewHolder<Item>(parent, R.layout.retailers_show_more_item) {
            init {
                setOnClickListener(itemView) { onShowMoreClicked.invoke(it) }
            }
        }
    }

    data class Item(
        val tag: String,
        val mosaicItem: MosaicBlockItem
    )
}
