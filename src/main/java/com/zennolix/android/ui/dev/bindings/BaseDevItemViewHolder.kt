/*
 * Base holder for grouped dev-menu rows. On each bind it asks the item's group for the row's
 * position, then picks a matching background shape and top margin. The four backgrounds are loaded
 * once per holder and reused across binds.
 */
package com.zennolix.android.ui.dev.bindings

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import app.devmenu.GroupedItem
import app.devmenu.ItemPosition
import app.image.setMargins
import app.image.dpToPxRes
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.lessy.android.R

abstract class BaseDevItemViewHolder<T : GroupedItem>(view: View) : BaseViewHolder<T>(view) {

    private val headerDrawable = ContextCompat.getDrawable(ctx, R.drawable.bg_dev_header)
    private val middleDrawable = ContextCompat.getDrawable(ctx, R.drawable.bg_dev_middle)
    private val tailDrawable = ContextCompat.getDrawable(ctx, R.drawable.bg_dev_tail)
    private val fullDrawable = ContextCompat.getDrawable(ctx, R.drawable.bg_dev_full)

    private fun setItemBackground(itemPosition: ItemPosition?) {
        itemView.background = when (itemPosition) {
            ItemPosition.HEADER -> headerDrawable
            ItemPosition.MIDDLE -> middleDrawable
            ItemPosition.TAIL -> tailDrawable
            ItemPosition.FULL -> fullDrawable
            else -> null
        }
    }

    private fun setOffsets(itemPosition: ItemPosition?) {
        // Only a group's first row gets a 16dp gap, and not when it is also the adapter's first
        // row; a position of -1 also yields 0.
        if ((itemPosition == ItemPosition.HEADER || itemPosition == ItemPosition.FULL) && bindingAdapterPosition > 0) {
            itemView.setMargins(top = itemView.dpToPxRes(16))
        } else {
            // Set explicitly so a recycled holder does not keep a margin from an earlier bind.
            itemView.setMargins(top = 0)
        }
    }

    override fun bind(item: T) {
        super.bind(item)
        val itemPosition = item.group?.getItemPosition(item)
        setItemBackground(itemPosition)
        setOffsets(itemPosition)
    }

}
