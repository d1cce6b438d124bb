/*
 * Creates impression-metrics listeners for a main list and a tab list under the controller's
 * screen name, and removes them again. attachListeners can run repeatedly, because each listener
 * is created only when its slot is empty. detachListeners empties both slots, so the next attach
 * creates fresh listeners.
 */
package app.metrics2

import androidx.recyclerview.widget.RecyclerView
import app.analytics.ScreenNames
import app.impressions.IndexPositionCalculator
import app.impressions.PositionCalculator
import com.zennolix.android.ui.common.ViewImpressionTracker
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.metrics.MetricsRecyclerViewListener

class MetricsRecyclerBinder(
    private val tabsRecycler: RecyclerView,
    private val recyclerView: RecyclerView,
    private val controller: ScreenController,
    private val tracker: ViewImpressionTracker,
    private val positionDelegate: PositionCalculator = IndexPositionCalculator
) {
    private val listenerBuilder = MetricsRecyclerViewListener.Factory()

    private var recyclerListener: MetricsRecyclerViewListener? = null
    private var tabsListener: MetricsRecyclerViewListener? = null

    fun attachListeners() {
        val screenName = ScreenNames.screenName(controller)
        if (recyclerListener == null) {
            recyclerListener = listenerBuilder.create(recyclerView, screenName, tracker, positionDelegate)
        }
        if (tabsListener == null) {
            tabsListener = listenerBuilder.create(tabsRecycler, screenName, tracker, positionDelegate)
        }
        // This runs on every attach, even when both listeners already exist.
        tracker.notifyPreDraw()
    }

    fun detachListeners() {

        // Each listener detaches itself, and its slot is cleared so a later attach can recreate
        // it.
        tabsListener?.detachSelf()
        tabsListener = null

        recyclerListener?.detachSelf()
        recyclerListener = null
    }
}
