/*
 * Builds RecyclerView holders that render a MosaicDivItem in a Div2View created from DivHost's
 * context, and turns impression tracking for that view on and off. Each holder keeps three pieces
 * of state: the bound item, whether tracking is active, and the last tracking position. bind
 * resets both the view and tracking, loads new div data, and then restarts tracking at the saved
 * position if tracking was active before. A detach stops tracking, and a recycle clears it and
 * forgets the item, so the next bind always reloads.
 */
package com.zennolix.android.ui.common.bindings.mosaic

import android.view.ViewGroup
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.BaseViewHolder
import com.zennolix.android.ui.common.base.ItemAdapterFactory
import com.zennolix.android.ui.div.DivHost
import com.yandex.div.core.view2.Div2View
import app.impressions.MetricsTrackingPosition
import app.impressions.TrackingController
import app.mosaic.MosaicDivItem

class MosaicDivItemBinding(
    private val divManager: DivHost,
    private val tracker: ViewImpressionTracker,
) : ItemAdapterFactory {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        // The view is built in code from the host's div2Context rather than inflated, and the
        // parent is not used.
        val dorraRix = Div2View(divManager.div2Context)
        // The width fills the parent and the height wraps, so the loaded div content decides the
        // row height.
        dorraRix.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(dorraRix)
    }

    override fun getItemType(item: Any): Int? {
        return if (item is MosaicDivItem) {
            // The view type is the item's hashCode, so equal items share a view type and different
            // items usually get their own.
            item.hashCode()
        } else {
            null
        }
    }

    inner class ViewHolder(private val dorraRix: Div2View) :
        BaseViewHolder<MosaicDivItem>(dorraRix), TrackingController {

        private var currentItem: MosaicDivItem? = null
        private var isTrackerAttached = false
        private var latestTrackingPosition: MetricsTrackingPosition? = null

        val viewHolder: BaseViewHolder<*>
            get() = this

        /**
         * The flag is reset without being checked, so detachView runs even when tracking was never
         * started.
         */
        private fun clearTracking() {
            isTrackerAttached = false
            divManager.detachView(dorraRix)
        }

        override fun onViewDetached() {
            super.onViewDetached()
            stopTracking()
        }

        override fun onViewRecycled() {
            super.onViewRecycled()
            clearTracking()
            currentItem = null
        }

        /**
         * The flag guard ignores repeated starts, so the first position is kept until stopTracking
         * or clearTracking resets the flag.
         */
        override fun startTracking(position: MetricsTrackingPosition) {
            if (!isTrackerAttached) {
                isTrackerAttached = true
                latestTrackingPosition = position
                divManager.trackView(dorraRix, tracker, position)
            }
        }

        override fun stopTracking() {
            if (isTrackerAttached) {
                isTrackerAttached = false
                divManager.attachView(dorraRix)
            }
        }

        override fun bind(item: MosaicDivItem) {
            // TODO: why does the binding called even if currentItem == item?
            if (currentItem == item) return
            // The flag is read before clearTracking resets it; reading it afterwards would always
            // give false and tracking would never be restored.
            val wasTrackerAttached = isTrackerAttached
            clearTracking()
            dorraRix.cleanup()
            currentItem = item
            // The div data is built from the item and the current adapter position, and the cache
            // key is derived from that data.
            val divData = divManager.createDivData(item, bindingAdapterPosition)
            dorraRix.setData(divData, divManager.createCacheKey(divData))
            if (wasTrackerAttached) {
                // The restart succeeds because clearTracking has just cleared the flag, and it
                // reuses the last position given to startTracking.
                latestTrackingPosition?.let { startTracking(it) }
            }
        }
    }
}
