/*
 * Connects VisibilityEventTracker items to the ViewImpressionTracker client callbacks. A tracker
 * is started when prepared and stopped when removed. Each visibility change passes its percentage
 * to the tracker. Items of any other type are ignored.
 */
package com.zennolix.android.ui.div

import android.view.View
import com.zennolix.android.ui.common.ViewImpressionTracker

class VisibilityEventDelegate : ViewImpressionTracker.Client {
    override fun shouldTrack(item: Any) = false

    override fun getItemView(item: Any, position: Int, isSwipe: Boolean, view: View): View? =
        when (item) {
            is VisibilityEventTracker ->
                // skip event if no need track
                if (item.getCommonSendCounter() == 0) {
                    null
                } else {
                    view
                }

            else -> null
        }

    override fun prepareItem(item: Any, position: Int, isSwipe: Boolean, id: Long) {
        if (item is VisibilityEventTracker) {
            item.start()
        }
    }

    /**
     * The threshold is the percent shared by all of the tracker's events. It is null when the
     * thresholds differ or the item is not a tracker.
     */
    override fun getVisibilityThreshold(item: Any): Int? =
        (item as? VisibilityEventTracker)?.getCommonSendCounter()

    override fun onItemRemoved(item: Any, id: Long) {
        if (item is VisibilityEventTracker) {
            item.stop()
        }
    }

    override fun onItemVisibilityChanged(
        item: Any,
        position: Int,
        isSwipe: Boolean,
        view: View,
        nextItem: Any?,
        nextPosition: Int,
        nextView: View?,
        id: Long,
        visibilityPercentage: Int
    ) {
        if (item is VisibilityEventTracker) {
            item.updatePercent(visibilityPercentage)
        }
    }
}
