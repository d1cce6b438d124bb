/*
 * Creates a zero-size holder for items that are both a BaseBlock and an AdMarker, so such items
 * keep a slot in the adapter but take up no space on screen.
 */
package com.zennolix.android.ui.common.bindings.mosaic

import android.view.View
import android.view.ViewGroup
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.common.bindings.ad.AdMarker
import app.mosaic.BaseBlock

class MosaicElementEmptyBinding : ItemAdapterFactory {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> =
        object : BaseViewHolder<BaseBlock>(View(parent.context).apply {
            // The 0x0 layout params keep the empty view from taking up any space.
            layoutParams = ViewGroup.LayoutParams(0, 0)
        }) {}

    override fun getItemType(item: Any): Int? {
        // Both type checks must pass, so a BaseBlock without AdMarker is not matched here.
        return if (item is BaseBlock && item is AdMarker) {
            item.hashCode()
        } else {
            null
        }
    }
}
