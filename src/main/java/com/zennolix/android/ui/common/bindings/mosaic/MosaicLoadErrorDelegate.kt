/*
 * Supplies the list adapter with a row for parsed blocks whose load failed. It claims only those
 * items, gives the row full-width margins from the offsets provider, and sizes it to the block's
 * placeholder height. A retry tap is reported to the block listener.
 */
package com.zennolix.android.ui.common.bindings.mosaic

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.android.databinding.MosaicDivLoadErrorItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.home.HomeItemOffsets
import com.lessy.android.R
import app.mosaic.ParsedBlock
import app.mosaic2.MosaicBlockListener

class MosaicLoadErrorDelegate(
    private val presenter: MosaicBlockListener,
    private val offsetsProvider: HomeItemOffsets
) : ItemAdapterFactory {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        return LoadErrorViewHolder(parent)
    }

    /**
     * Any item that is not a ParsedBlock with a Failure error type yields null, so this factory
     * claims only failed blocks; for a failed block, the item's own hash code is returned as its
     * type value.
     */
    override fun getItemType(item: Any): Int? {
        return (item as? ParsedBlock).takeIf {
            it?.errorType is ParsedBlock.ErrorType.Failure
        }?.hashCode()
    }

    private inner class LoadErrorViewHolder(parent: ViewGroup) : BaseViewHolder<ParsedBlock>(
        parent,
        R.layout.mosaic_div_load_error_item
    ) {
        private val binding = MosaicDivLoadErrorItemBinding.bind(containerView).apply {
            // A retry tap passes the block of the item handed to the click callback to the
            // listener, together with the holder's current viewablePosition.
            setOnClickListener(buttonRetry) { presenter.onBlockUpdated(it.mosaicBlock, viewablePosition) }
            (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                val rect = offsetsProvider.getFullWidthOffsets(offsetsProvider.tempRect)
                it.leftMargin = rect.left
                it.topMargin = rect.top
                it.rightMargin = rect.right
                it.bottomMargin = rect.bottom
                itemView.layoutParams = it
            }
        }

        override fun bind(item: ParsedBlock) {
            super.bind(item)

            // The row takes the height of the placeholder that the block's provider builds, so a
            // failed block fills the same vertical space its loading placeholder did.
            val placeholderParams = item.provider.createPlaceholderLayout(res, item.mosaicBlock)
            // The cast throws if the root's layout params are not RecyclerView.LayoutParams.
            val params = binding.root.layoutParams as RecyclerView.LayoutParams
            params.height = placeholderParams.getLayoutHeight()
            binding.root.layoutParams = params
        }
    }
}
