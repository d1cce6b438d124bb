/*
 * Supplies the adapter factory for the "show N more shops" cell that closes a truncated collection
 * in the all-shops list. MoreShopsItem carries the hidden count and its collection's tag, uuid and
 * styling params. The builder sets the tag and position fields after creating an item. The view
 * holder binds the text and style, reports clicks through the onClick callback, and applies tiny
 * margins taken from HomeItemOffsets when it is created.
 */
package com.zennolix.android.ui.home.allshops

import android.view.ViewGroup
import app.analytics.blocks.BlockItemAppearAction
import app.analytics.blocks.BlockItemViewAction
import app.image.dpToPxRes
import app.image.setPaddingAll
import app.image.setTestIdFromSlug
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.mosaic.BaseBlock
import app.mosaic.BlockHolder
import app.tracking.PositionedMosaicItem
import com.zennolix.android.model.mosaic.MosaicAllShopsV2Params
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.home.HomeItemOffsets
import com.zennolix.android.ui.home.MosaicStyler
import com.zennolix.android.ui.mosaic.dev.tag.ItemDevTagBinder
import com.lessy.android.R

class MoreShopsBinding(
    private val offsetsProvider: HomeItemOffsets,
    private val onClick: (PositionedMosaicItem<MoreShopsItem>) -> Unit
) : ItemAdapterFactory {
    /**
     * Value-compared by count, tag, uuid and params; the mutable tag and position fields are left
     * out of equals, hashCode and toString.
     */
    class MoreShopsItem(
        val count: Int,
        val retailerTypeTag: String,
        val retailerTypeUuid: String,
        val params: MosaicAllShopsV2Params?
    ) : MetricsTrackable, AllShopsItem {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MoreShopsItem) return false
            if (count != other.count) return false
            if (retailerTypeTag != other.retailerTypeTag) return false
            if (retailerTypeUuid != other.retailerTypeUuid) return false
            if (params != other.params) return false
            return true
        }

        override fun hashCode(): Int {
            // Standard 31-multiplier combination; a null params adds 0.
            var result = count
            result = 31 * result + retailerTypeTag.hashCode()
            result = 31 * result + retailerTypeUuid.hashCode()
            result = 31 * result + (params?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Item(count=$count, retailerTypeTag=$retailerTypeTag, retailerTypeUuid=$retailerTypeUuid, params=$params)"
        }

        companion object {
            /**
             * One trait set is shared by every item: it counts an item as seen once at least 50%
             * of its area is visible, and it fires both the view and appear actions.
             */
            private val decorationSpec = MetricsTrackingTraits.default.copy(
                minVisibleAreaPercentage = 50,
                visibilityActions = listOf(
                    BlockItemViewAction(),
                    BlockItemAppearAction()
                )
            )
        }

        override val trackingTraits: MetricsTrackingTraits get() = decorationSpec

        /**
         * These defaults hold until the builder assigns the collection alias and index.
         */
        override var tag: String = ""
        override var position: Int = -1
    }

    /**
     * Each distinct hash becomes its own view type; any item that is not a MoreShopsItem gets
     * null.
     */
    override fun getItemType(item: Any): Int? {
        return (item as? MoreShopsItem)?.hashCode()
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<MoreShopsItem> {
        return object : BaseViewHolder<MoreShopsItem>(parent, R.layout.more_shops), ItemDevTagBinder<MoreShopsItem> {
            private val viewBinding = com.zennolix.android.databinding.MoreShopsBinding.bind(itemView)

            override fun bind(item: MoreShopsItem) {
                super.bind(item)

                // Without params the button keeps its layout's default look, and only the text is
                // set.
                item.params?.let { params ->
                    MosaicStyler.bindMoreButton(viewBinding.moreShopsLayout, viewBinding.icon, viewBinding.textMoreShops, params)
                }
                // The text is rebound on every bind, because holders are reused across items with
                // different counts.
                viewBinding.textMoreShops.text = parent.resources.getString(R.string.mosaicMoreCountFormat, item.count)
            }

            override fun setItemDevTag(item: MoreShopsItem, parentElement: BaseBlock) {
                // For example, a parent block with id b1 and an item uuid of u2 gives the test id
                // b1:showAll:u2:root.
                containerView.setTestIdFromSlug("${parentElement.id}:showAll:${item.retailerTypeUuid}:root")
            }

            init {
                // Clicks are dropped when the holder's parent is not a BlockHolder, because the
                // callback needs that block and its position.
                setOnClickListener(containerView) {
                    val parent = getItemParent() as? BlockHolder ?: return@setOnClickListener
                    onClick(
                        PositionedMosaicItem(
                            item = it,
                            position = viewablePosition,
                            mosaicItem = parent,
                            blockPosition = getItemParentPosition()
                        )
                    )
                }
                with(viewBinding.moreShopsLayout) {
                    setPaddingAll(dpToPxRes(1))
                }
                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.also { params ->
                    val offsets = offsetsProvider.getTinyOffsets(offsetsProvider.tempRect)
                    params.leftMargin = offsets.left
                    params.topMargin = offsets.top
                    params.rightMargin = offsets.right
                    params.bottomMargin = offsets.bottom
                    itemView.layoutParams = params
                }
            }
        }
    }
}
