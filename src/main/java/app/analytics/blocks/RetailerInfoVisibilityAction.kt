/*
 * Combines two delegates for retailer screens. bind first asks the retailers UI's state controller
 * to dispatch an appear with the block delegate. Then, for retailer info items only, it puts the
 * item's mosaic block item into a reused holder and passes that holder as ref to the item
 * delegate. View type and priority come from the item delegate.
 */
package app.analytics.blocks

import android.view.View
import app.analytics.AnalyticsTracker
import app.retailers.MosaicBlockItem
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.retailers.RetailersUi
import com.zennolix.android.ui.retailers.bindings.RetailerInfoItemBinding

internal class RetailerInfoVisibilityAction(
    private val blockVisibilityAction: ItemBinding,
    private val blockItemVisibilityAction: ItemBinding
) : ItemBinding {

    /**
     * Item holder to provide complete object to delegates.
     */
    private class ItemHolder : ItemBinding.ItemRef {
        /**
         * Overwritten on every retailer info bind, so it holds only the latest item.
         */
        override var item: MosaicBlockItem? = null

        /**
         * Falls back to -1 while no item has been set.
         */
        override val position: Int
            get() = item?.position ?: -1
    }

    /**
     * A single instance serves as the ref for every bind, instead of a new ref each time.
     */
    private val itemHolder = ItemHolder()

    private fun dispatchRetailersAppear(
        metrics: AnalyticsTracker,
        ui: BaseController,
        item: Any,
        timestamp: Long
    ) {
        // A UI that is not a RetailersUi skips the dispatch, but bind still goes on to the info
        // item check.
        val retailersUi = ui as? RetailersUi ?: return
        val stateCtrl = retailersUi.createStateController()
        stateCtrl.dispatchAppear(metrics, retailersUi, item, timestamp, blockVisibilityAction)
    }

    override fun bind(
        metrics: AnalyticsTracker, ui: BaseController, item: Any,
        view: View, position: Int, timestamp: Long,
        ref: ItemBinding.ItemRef?
    ) {
        dispatchRetailersAppear(metrics, ui, item, timestamp)
        // The dispatch above runs for every item, but only retailer info items reach the item
        // delegate.
        val infoItem = (item as? RetailerInfoItemBinding.RetailerInfoItem) ?: return
        itemHolder.item = infoItem.mosaicItem
        blockItemVisibilityAction.bind(
            metrics, ui,
            item, view, position, timestamp, itemHolder
        )
    }

    override fun getViewType(item: Any) = blockItemVisibilityAction.getViewType(item)

    override fun getPriority(item: Any) = blockItemVisibilityAction.getPriority(item)
}
