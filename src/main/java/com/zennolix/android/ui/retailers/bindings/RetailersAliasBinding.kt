/*
 * Supplies a list adapter with view holders for retailer alias rows. It claims only Item values,
 * inflates the alias layout, shows the title and toggles the map link per item. A tap on the map
 * link goes to the constructor callback. Each Item also exposes impression-tracking traits through
 * MetricsTrackable for the metrics side to read.
 */
package com.zennolix.android.ui.retailers.bindings

import android.view.ViewGroup
import com.zennolix.android.databinding.RetailersAliasItemBinding
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.lessy.android.R
import app.analytics.blocks.BlockAppearAction
import app.analytics.blocks.BlockItemAppearAction
import app.analytics.blocks.BlockItemViewAction
import app.analytics.blocks.BlockViewAction
import app.analytics.blocks.RetailerInfoVisibilityAction
import app.image.setVisibleOrGone as setVisibleIf
import app.impressions.MetricsTrackable
import app.impressions.MetricsTrackingTraits
import app.retailers.MosaicBlockItem

class RetailersAliasBinding(
    private val onGoMapClick: (Item) -> Unit
) : ItemAdapterFactory {

    /**
     * Non-Item values yield null so other factories can claim them. An Item's view type is its
     * data-class hash, built from all four properties, so equal items share a type.
     */
    override fun getItemType(item: Any): Int? {
        val itemCast = item as? Item ?: return null
        return itemCast.hashCode()
    }

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        return object : BaseViewHolder<Item>(parent, R.layout.retailers_alias_item) {
            /**
             * Bound once per holder rather than on every bind, because the holder is reused across
             * items.
             */
            private val viewBinding = RetailersAliasItemBinding.bind(containerView)

            init {
                // Registered once at creation, not in bind. The lambda forwards the Item supplied
                // by the helper to onGoMapClick.
                setOnClickListener(viewBinding.textToMap) { onGoMapClick.invoke(it) }
            }

            override fun bind(item: Item) {
                super.bind(item)
                viewBinding.textRetailerAlias.text = item.title
                // Set on every bind in both directions, so a recycled holder never keeps the
                // previous row's link visibility.
                viewBinding.textToMap.setVisibleIf(item.showTextToMap)
            }
        }
    }

    data class Item(
        val tag: String,
        val title: String,
        val mosaicItem: MosaicBlockItem,
        val showTextToMap: Boolean
    ) : MetricsTrackable {

        /**
         * Returns the one shared companion config on every access, so all Items report the same
         * traits whatever their fields hold.
         */
        override val trackingTraits: MetricsTrackingTraits get() = config

        private companion object {
            /**
             * Copies the defaults with minVisibleAreaPercentage set to 50 and reports both the view and the appear
             * action pairs.
             */
            private val config = MetricsTrackingTraits.default.copy(
                minVisibleAreaPercentage = 50,
                visibilityActions = listOf(
                    RetailerInfoVisibilityAction(BlockViewAction(), BlockItemViewAction()),
                    RetailerInfoVisibilityAction(BlockAppearAction(), BlockItemAppearAction())
                )
            )
        }
    }
}
