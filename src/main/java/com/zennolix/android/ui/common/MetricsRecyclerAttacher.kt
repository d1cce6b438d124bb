/*
 * Hooks an impression-tracking listener onto a RecyclerView for the screen named after the
 * controller, and removes it again. attach does nothing while a listener exists, so repeated calls
 * add at most one listener. detach clears the field so that a later attach builds a new one.
 */
package com.zennolix.android.ui.common

import androidx.recyclerview.widget.RecyclerView
import app.analytics.ScreenNames
import app.impressions.PositionCalculator
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.metrics.MetricsRecyclerViewListener

class MetricsRecyclerAttacher constructor(
    private val controller: ScreenController,
    private val rv: RecyclerView,
    private val tracker: ViewImpressionTracker,
    private val positionDelegate: PositionCalculator
) {
    private val listenerFactory = MetricsRecyclerViewListener.Factory()
    private var listener: MetricsRecyclerViewListener? = null

    fun attach() {
        if (listener != null) {
            return
        }
        val screenName = ScreenNames.screenName(controller)
        listener = listenerFactory.create(rv, screenName, tracker, positionDelegate)
        tracker.notifyPreDraw()
    }

    fun detach() {
        val listener = listener ?: return
        listener.detachSelf()
        this.listener = null
    }
}
